/*
 * Appends each map entry to a URL as key=value after a question mark, in the map's iteration
 * order.
 */
package com.ixletra.shoushua.util;

import com.ixletra.shoushua.util.log.LogUtil;

import java.util.Map;
import java.util.Set;

public class UrlUtils {

	/** 拼接带查询参数的地址 */
	public static String buildUrl(String url, Map map) {
		StringBuilder sb = new StringBuilder(url + "?");

		for (String key : (Set<String>) map.keySet()) {
			System.out.println("key= " + key + " and value= " + (String) map.get(key));
			sb.append(key).append("=");
			sb.append((String) map.get(key));
			// Every pair ends with '&', so {a=1} gives "url?a=1&" and an empty map gives "url?".
			sb.append("&");
		}
		LogUtil.logError("消费 : " + sb);
		return sb.toString();
	}

}
