/*
 * Receives location results on a Handler and applies them to LoginActivity. For message code 1 it
 * closes the activity's loading dialog, formats the AMapLocation into the activity's locationInfo
 * string map and logs every entry. It then branches on ErrorCode: an empty code means success and
 * fills the LocateInfo singleton, while "12", "4" and any other code each show an alert with its
 * own OK listener. The activity flags locationGranted and locationReady record the outcome.
 */
package com.ixletra.shoushua.activity.login;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.ixletra.shoushua.location.LocationFormatter;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.model.LocateInfo;
import com.ixletra.woshua.R;

class LocationHandler extends Handler{

    final LoginActivity activity;

    LocationHandler(LoginActivity act){
        activity = act;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what){
            case 1:
                if(activity.loadingDialog.isShowing()){
                    activity.loadingDialog.dismiss();
                }
                AMapLocation aLocation = (AMapLocation) msg.obj;
                activity.locationInfo = LocationFormatter.format(aLocation);
                for(String key : activity.locationInfo.keySet()){
                    LogUtil.logError(key+"    "+activity.locationInfo.get(key));
                }
                LogUtil.logError(activity.locationInfo.get("strInterval"));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setTitle(R.string.notifyTitle);
                // ErrorCode must be present in locationInfo, because get would return null and
                // equals would then throw. An empty string is the success case.
                if (activity.locationInfo.get("ErrorCode").equals("")) {
                    //获取定位信息成功
                    LocateInfo locateInfo = LocateInfo.getInstance();
                    locateInfo.setCountry(activity.locationInfo.get("Country"));
                    locateInfo.setProvince(activity.locationInfo.get("Province"));
                    locateInfo.setCity(activity.locationInfo.get("City"));
                    locateInfo.setDistrict(activity.locationInfo.get("District"));
                    locateInfo.setLongitude(activity.locationInfo.get("longitude"));
                    locateInfo.setLatitude(activity.locationInfo.get("Latitude"));
                    locateInfo.setAddress(activity.locationInfo.get("Address"));
                    LogUtil.logError(locateInfo.toString());
                    // Set only on success; each failure branch leaves locationGranted as it was.
                    activity.locationGranted = true;
                } else if (activity.locationInfo.get("ErrorCode").equals("12")) {
                    builder.setMessage("定位权限已经被禁止,请开启权限并重启应用。以便获取到您的地理位置，否则不能使用App的消费功能");
                    builder.setPositiveButton("确定", new LocationOkClickListener(this));
                    builder.show();
                } else if (activity.locationInfo.get("ErrorCode").equals("4")) {
                    builder.setMessage("定位失败，请保证您的网络通畅，并重启应用。以便获取到您的地理位置，否则不能使用App的消费功能");
                    builder.setPositiveButton("确定", new LocationNetworkOkClickListener(this));
                    builder.show();
                } else {
                    builder.setMessage("定位失败，失败码#" + activity.locationInfo.get("ErrorCode"));
                    builder.setPositiveButton("确定", new LocationFailedOkClickListener(this));
                    builder.show();
                }
                // Runs after every branch, so locationReady means that a result arrived, not that
                // it succeeded.
                activity.locationReady = true;
                break;
        }
    }
}
