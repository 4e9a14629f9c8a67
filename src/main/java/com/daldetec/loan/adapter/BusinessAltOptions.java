/*
 * Fixed option table keyed by spinner position, each entry an ApiStatus code and label; it has the
 * same codes 101–106 as BusinessOptions but no placeholder, so position 0 is code 101.
 */
package com.daldetec.loan.adapter;

import android.util.SparseArray;

import com.daldetec.loan.model.ApiStatus;

final class BusinessAltOptions extends SparseArray {
	BusinessAltOptions() {
		put(0, new ApiStatus(101, "实体经营"));
		put(1, new ApiStatus(102, "网商经营"));
		put(2, new ApiStatus(103, "个人消费"));
		put(3, new ApiStatus(104, "累积信用"));
		put(4, new ApiStatus(105, "网贷体验"));
		put(5, new ApiStatus(106, "其他"));
	}
}
