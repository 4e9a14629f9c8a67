/*
 * Copies the selected city item's code into the activity's cityId, which initServices checks
 * against -1 before saving. When the selection is cleared, cityId is left as it was.
 */
package com.daldetec.loan.v2.ui;

import android.view.View;
import android.widget.AdapterView;

import com.daldetec.loan.model2.NamedItem;

class CitySelectListener implements AdapterView.OnItemSelectedListener {
	final SelectCityActivity activity;
	CitySelectListener(SelectCityActivity activity) { this.activity = activity; }

        @Override
        public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
            NamedItem cityItem = (NamedItem) adapter.getItemAtPosition(position);
            activity.cityId = cityItem.getCode();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
