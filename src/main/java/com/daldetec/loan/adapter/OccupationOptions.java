/*
 * Option table keyed by position, with a -1 placeholder at 0; position 4 carries code 5, so no
 * entry has code 4.
 */
package com.daldetec.loan.adapter;

import android.util.SparseArray;

import com.daldetec.loan.model.ApiStatus;

final class OccupationOptions extends SparseArray {
	OccupationOptions() {
		put(0, new ApiStatus(-1, "请选择"));
		put(1, new ApiStatus(1, "工薪族"));
		put(2, new ApiStatus(2, "私营业主"));
		put(3, new ApiStatus(3, "网店卖家"));
		put(4, new ApiStatus(5, "其他"));
	}
}
