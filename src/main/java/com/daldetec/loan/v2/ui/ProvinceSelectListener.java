/*
 * Stores the chosen province's status value as provinceId and reloads the city spinner with its
 * first city preselected. cityId moves to that first city when the province has cities; if it has
 * none, the old cityId stays.
 */
package com.daldetec.loan.v2.ui;

import android.view.View;
import android.widget.AdapterView;

import com.daldetec.loan.model2.StatusItem;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	final SelectCityActivity activity;
	ProvinceSelectListener(SelectCityActivity activity) { this.activity = activity; }

        @Override
        public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
            StatusItem provinceItem = (StatusItem) adapter.getItemAtPosition(position);
            activity.provinceId = provinceItem.getStatus();
            activity.loadCities(activity.provinceId, true);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
