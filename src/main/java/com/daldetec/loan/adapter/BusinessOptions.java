/*
 * Option table keyed by spinner position: position 0 is a placeholder with code -1, and positions
 * 1–6 carry codes 101–106, so code = position + 100.
 */
package com.daldetec.loan.adapter;

import android.util.SparseArray;

import com.daldetec.loan.model.ApiStatus;

final class BusinessOptions extends SparseArray {
	BusinessOptions() {
		put(0, new ApiStatus(-1, "请选择"));
		put(1, new ApiStatus(101, "实体经营"));
		put(2, new ApiStatus(102, "网商经营"));
		put(3, new ApiStatus(103, "个人消费"));
		put(4, new ApiStatus(104, "累积信用"));
		put(5, new ApiStatus(105, "网贷体验"));
		put(6, new ApiStatus(106, "其他"));
	}
}
