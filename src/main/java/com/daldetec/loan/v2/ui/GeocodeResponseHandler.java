/*
 * Reads the reverse-geocoding JSON for SelectCityActivity. It dismisses the loading dialog, shows
 * the reported city and tries to preselect matching province and city spinner entries. Names from
 * the response are matched by containment against local region names. Any exception, such as a
 * missing key, is swallowed with no message.
 */
package com.daldetec.loan.v2.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.daldetec.loan.model2.NamedItem;
import com.daldetec.loan.model2.StatusItem;

import java.util.List;

class GeocodeResponseHandler implements Response.Listener<String> {
	final SelectCityActivity activity;
	GeocodeResponseHandler(SelectCityActivity activity) { this.activity = activity; }

        @Override
        public void onResponse(String response) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            try {
                JSONObject jsonResult = JSON.parseObject(response);
                // A null parse result returns here, so the dialog is closed and nothing else
                // changes.
                if (jsonResult == null) {
                    return;
                }

                // fastjson gives null for a missing key. The NullPointerException that follows is
                // caught below, and the location text stays unchanged.
                JSONObject addressComponent = jsonResult.getJSONObject("result").getJSONObject("addressComponent");

                String provName = addressComponent.getString("province");
                String cityName = addressComponent.getString("city");

                activity.locationText.setText("我的位置：" + cityName);

                int position;
                if (activity.provinceList != null && activity.provinceList.size() > 0) {
                    for (position = 0; position < activity.provinceList.size(); position++) {
                        StatusItem item = (StatusItem) activity.provinceList.get(position);
                        // A reported name that contains a local name matches it; for example, a
                        // reported "XProvince" matches a local "X". The loop does not stop at the
                        // first match, so a later matching entry wins.
                        if (provName.contains(item.getMessage())) {
                            activity.provinceSpinner.setSelection(position, true);
                            activity.provinceId = item.getStatus();
                            // Passing false refills the city adapter without selecting a city or
                            // setting cityId; the inner loop below does that.
                            List results = activity.loadCities(activity.provinceId, false);
                            if (results != null && results.size() > 0) {
                                for (int i = 0; i < results.size(); i++) {
                                    NamedItem selected = (NamedItem) results.get(i);
                                    // As with provinces, containment decides the match, and the
                                    // last matching city wins.
                                    if (cityName.contains(selected.getText())) {
                                        activity.citySpinner.setSelection(i, true);
                                        activity.cityId = selected.getCode();
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
