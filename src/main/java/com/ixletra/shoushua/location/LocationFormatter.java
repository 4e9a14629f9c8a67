/*
 * Turns an AMap location fix into a map of strings, keyed by fixed names, plus a readable
 * multi-line summary stored under "strInterval". Numbers become strings by concatenation with "".
 * An error code of 0 selects the success path, which fills coordinates and, for non-GPS providers,
 * address fields. Any other code selects the failure path, which fills the error fields instead.
 * Each call builds a new map and a new buffer.
 */
package com.ixletra.shoushua.location;

import com.amap.api.location.AMapLocation;

import java.util.HashMap;
import java.util.Map;

public class LocationFormatter {
    /**
     * The method is synchronized on the class and also holds an inner block on the same class
     * lock. Since Java locks are reentrant, the inner block does not block, and calls from any
     * thread still run one at a time.
     */
    public static synchronized Map format(AMapLocation aMapLocation) {
        Map hashMap;
        synchronized (LocationFormatter.class) {
            // A null fix returns null instead of an empty map.
            if (aMapLocation == null) {
                hashMap = null;
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                hashMap = new HashMap();
                // These puts happen before the error-code check, so a failed fix still reports its
                // type, coordinates, accuracy and provider.
                hashMap.put("Location Type", aMapLocation.getLocationType() + "");
                hashMap.put("longitude", aMapLocation.getLongitude() + "");
                hashMap.put("Latitude", aMapLocation.getLatitude() + "");
                hashMap.put("Accuracy", aMapLocation.getAccuracy() + "");
                hashMap.put("provider", aMapLocation.getProvider());
                if (aMapLocation.getErrorCode() == 0) {
                    stringBuffer.append("定位成功\n");
                    stringBuffer.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                    stringBuffer.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                    stringBuffer.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                    stringBuffer.append("精    度    : " + aMapLocation.getAccuracy() + "米\n");
                    stringBuffer.append("提供者    : " + aMapLocation.getProvider() + "\n");
                    // On success every key is first reset to "", so the map always has the same
                    // key set. The location type, coordinates, accuracy and provider are then
                    // put back.
                    hashMap.put("Location Type", "");
                    hashMap.put("longitude", "");
                    hashMap.put("Latitude", "");
                    hashMap.put("Accuracy", "");
                    hashMap.put("provider", "");
                    hashMap.put("Country", "");
                    hashMap.put("Province", "");
                    hashMap.put("City", "");
                    hashMap.put("CityCode", "");
                    hashMap.put("District", "");
                    hashMap.put("AdCode", "");
                    hashMap.put("Address", "");
                    hashMap.put("PoiName", "");
                    hashMap.put("ErrorCode", "");
                    hashMap.put("ErrorInfo", "");
                    hashMap.put("LocationDetail", "");
                    hashMap.put("strInterval", "");
                    hashMap.put("longitude", aMapLocation.getLongitude() + "");
                    hashMap.put("Latitude", aMapLocation.getLatitude() + "");
                    hashMap.put("Location Type", aMapLocation.getLocationType() + "");
                    hashMap.put("Accuracy", aMapLocation.getAccuracy() + "");
                    hashMap.put("provider", aMapLocation.getProvider());
                    // The provider is compared ignoring case, so both "gps" and "GPS" take this
                    // branch. That branch adds speed, bearing and satellite count to the text
                    // only, so the address keys keep the "" set above.
                    if (aMapLocation.getProvider().equalsIgnoreCase("gps")) {
                        stringBuffer.append("速    度    : " + aMapLocation.getSpeed() + "米/秒\n");
                        stringBuffer.append("角    度    : " + aMapLocation.getBearing() + "\n");
                        stringBuffer.append("星    数    : " + aMapLocation.getSatellites() + "\n");
                    } else {
                        // Non-GPS fixes write the same address fields to both the text and the
                        // map.
                        stringBuffer.append("国    家    : " + aMapLocation.getCountry() + "\n");
                        stringBuffer.append("省            : " + aMapLocation.getProvince() + "\n");
                        stringBuffer.append("市            : " + aMapLocation.getCity() + "\n");
                        stringBuffer.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
                        stringBuffer.append("区            : " + aMapLocation.getDistrict() + "\n");
                        stringBuffer.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
                        stringBuffer.append("地    址    : " + aMapLocation.getAddress() + "\n");
                        stringBuffer.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");
                        hashMap.put("Country", aMapLocation.getCountry());
                        hashMap.put("Province", aMapLocation.getProvince());
                        hashMap.put("City", aMapLocation.getCity());
                        hashMap.put("CityCode", aMapLocation.getCityCode());
                        hashMap.put("District", aMapLocation.getDistrict());
                        hashMap.put("AdCode", aMapLocation.getAdCode());
                        hashMap.put("Address", aMapLocation.getAddress());
                        hashMap.put("PoiName", aMapLocation.getPoiName());
                    }
                } else {
                    // On failure the map never gets the address keys, unlike a success map, where
                    // they are at least "". A nonzero error code n is stored as its decimal string
                    // under "ErrorCode".
                    stringBuffer.append("定位失败\n");
                    stringBuffer.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                    stringBuffer.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                    stringBuffer.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                    hashMap.put("ErrorCode", aMapLocation.getErrorCode() + "");
                    hashMap.put("ErrorInfo", aMapLocation.getErrorInfo());
                    hashMap.put("LocationDetail", aMapLocation.getLocationDetail());
                }
                // Both paths finish here. Each summary line ends in a newline, and on success this
                // overwrites the "" set during the reset.
                hashMap.put("strInterval", stringBuffer.toString());
            }
        }
        // The result is null only when the input was null.
        return hashMap;
    }
}
