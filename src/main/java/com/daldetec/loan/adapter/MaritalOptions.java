/*
 * Option table keyed by spinner position, with a -1 placeholder at 0; positions 1–5 each carry a
 * code equal to the position.
 */
package com.daldetec.loan.adapter;

import android.util.SparseArray;

import com.daldetec.loan.model.ApiStatus;

final class MaritalOptions extends SparseArray {
	MaritalOptions() {
		put(0, new ApiStatus(-1, "请选择"));
		put(1, new ApiStatus(1, "未婚"));
		put(2, new ApiStatus(2, "已婚"));
		put(3, new ApiStatus(3, "离婚"));
		put(4, new ApiStatus(4, "丧偶"));
		put(5, new ApiStatus(5, "其他"));
	}
}
