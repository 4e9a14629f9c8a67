/*
 * Stores and reads values in a single private SharedPreferences file named share_data, choosing
 * the typed put or get by the runtime type of the value or the default. putValue saves through
 * EditorCompat, so it uses apply when that method is found. getValue returns the stored value
 * boxed, or the default when the key is absent.
 */
package com.ixletra.shoushua.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixletra.shoushua.util.log.LogUtil;

public class SpUtil {
	public static boolean debug = false;
	public static String spTag = "woshua";

	/**
	 * 保存在手机中
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putValue(Context context, String key, Object value) {
		SharedPreferences.Editor sp = context.getSharedPreferences("share_data",
				Context.MODE_PRIVATE).edit();
		// Values of any type outside the five checked are saved as their toString text and can
		// only be read back as a String; a null value throws NullPointerException at that
		// fallback.
		if (value instanceof String) {
			sp.putString(key, (String) value);
		} else if (value instanceof Integer) {
			sp.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			sp.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			sp.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			sp.putLong(key, (Long) value);
		} else {
			sp.putString(key, value.toString());
		}

		LogUtil.logInfoIf("SP存储      key=" + key + "-----value=" + value, debug);
		EditorCompat.applyOrCommit(sp);
	}

	/**
	 * 获得保存在手机里的数据
	 * 
	 * @param context
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object getValue(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences("share_data",
				Context.MODE_PRIVATE);

		// The type of the default decides which getter is used, so it must match the type the key
		// was saved with, otherwise SharedPreferences throws ClassCastException.
		if (defaultObject instanceof String) {
			String data = sp.getString(key, (String) defaultObject);
			LogUtil.logInfoIf("SP取出      key=" + key + "-----value=" + data, debug);
			return data;
		} else if (defaultObject instanceof Integer) {
			Integer data = sp.getInt(key, (Integer) defaultObject);
			LogUtil.logInfoIf("SP取出      key=" + key + "-----value=" + data, debug);
			return data;
		} else if (defaultObject instanceof Boolean) {
			Boolean data = sp.getBoolean(key, (Boolean) defaultObject);
			LogUtil.logInfoIf("SP取出      key=" + key + "-----value=" + data, debug);
			return data;
		} else if (defaultObject instanceof Float) {
			Float data = sp.getFloat(key, (Float) defaultObject);
			LogUtil.logInfoIf("SP取出     key=" + key + "-----value=" + data, debug);
			return data;
		} else if (defaultObject instanceof Long) {
			Long data = sp.getLong(key, (Long) defaultObject);
			LogUtil.logInfoIf("SP取出      key=" + key + "-----value=" + data, debug);
			return data;
		}

		// A null default or one of an unhandled type returns null without reading anything.
		return null;
	}
}
