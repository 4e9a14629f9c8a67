/*
 * Null-tolerant lookups on org.json objects. Each getter accepts a plain key or a dotted path such
 * as "a.b.c" that walks nested objects, and turns missing, JSON-null or mistyped values into null,
 * "", 0 or an empty array instead of throwing. getInteger and getLong build on getString.
 */
package com.ixletra.shoushua.net;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 获得对应字段的字符串，空时返回空字符串
     */
    public static String getString(JSONObject data, String key) {
        // A missing plain key gives null, and a dotted path with a missing segment gives "". JSON
        // null or the text "null" gives "", and so does a non-object midway in a path, via the
        // catch. A null key throws NullPointerException, which is not caught.
        String value = null;
        try {
            if (data != null) {
                if (key.contains(".")) {
                    String[] arrays = key.split("\\.");
                    JSONObject jObj = data;
                    // Trace for {"a":{"b":5}} and "a.b": at j=0 it finds "a" and descends, and at
                    // j=1, the last segment, getString coerces 5 to "5".
                    for (int j = 0; j < arrays.length; j++) {
                        String string = arrays[j];
                        if (jObj.has(string)) {
                            if (j == arrays.length - 1) {
                                value = jObj.getString(string);
                            } else {
                                jObj = jObj.getJSONObject(string);
                            }
                        } else {
                            if (value == null)
                                value = "";
                            break;
                        }
                    }
                } else {
                    if (data.has(key)) {
                        value = (String) data.getString(key);
                    }
                }
                if ("null".equals(value))
                    value = "";
            }
        } catch (JSONException e) {
            value = "";
        }
        return value;
    }

    /**
     * 获得对应字段的整型，不存在时返回0
     */
    public static Integer getInteger(JSONObject data, String key) {
        // Any unparsable text yields 0: "12" gives 12, but "1.5" or "3000000000" gives 0. So 0
        // cannot be told apart from a missing field.
        String value = getString(data, key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * 获得对应字段的长整型，不存在时返回0
     */
    public static Long getLong(JSONObject data, String key) {
        // Works like getInteger over the long range, so "3000000000" parses to 3000000000. Absent
        // or non-numeric text gives 0.
        String value = getString(data, key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
            }
        }
        return 0L;
    }

    /**
     * 获得对应字段的JSONObject
     */
    public static JSONObject getJSONObject(JSONObject data, String key) {
        // Returns null for a null object, an empty key, a missing key or path segment, or a value
        // that is not an object, because the broad catch absorbs the type mismatch.
        JSONObject value = null;
        try {
            if (data == null || TextUtils.isEmpty(key)) {
                return value;
            }
            if (key.contains(".")) {
                String[] arrays = key.split("\\.");
                JSONObject jObj = data;
                for (int j = 0; j < arrays.length; j++) {
                    String string = arrays[j];
                    if (jObj.has(string)) {
                        if (j == arrays.length - 1) {
                            value = jObj.getJSONObject(string);
                        } else {
                            jObj = jObj.getJSONObject(string);
                        }
                    } else {
                        break;
                    }
                }
                return value;
            }
            if (data.has(key)) {
                value = (JSONObject) data.getJSONObject(key);
            }
            if ("null".equals(value)) {
                value = null;
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * An absent plain key gives an empty array. A null object, an empty key, a missing path
     * segment or a value that is not an array gives null, so callers must still check for null.
     */
    public static JSONArray getJSONArray(JSONObject data, String key) {
        JSONArray value = null;
        try {
            if (data == null || TextUtils.isEmpty(key)) {
                return value;
            }
            if (key.contains(".")) {
                String[] arrays = key.split("\\.");
                JSONObject jObj = data;
                for (int j = 0; j < arrays.length; j++) {
                    String string = arrays[j];
                    if (jObj.has(string)) {
                        if (j == arrays.length - 1) {
                            value = jObj.getJSONArray(string);
                        } else {
                            jObj = jObj.getJSONObject(string);
                        }
                    } else {
                        return null;
                    }
                }
            } else {
                if (data.has(key)) {
                    value = (JSONArray) data.getJSONArray(key);
                }
                if ("null".equals(value)) {
                    value = null;
                }
            }
            if (value == null)
                value = new JSONArray();
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 获得JSONObject中的array的某个对象
     */
    public static JSONObject getJSONObjectAt(JSONArray data, int index) {
        // An index out of range or a non-object element prints the stack trace and returns null. A
        // null array throws NullPointerException.
        JSONObject jobj = null;
        try {
            jobj = data.getJSONObject(index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

}
