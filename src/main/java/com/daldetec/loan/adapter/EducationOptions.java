/*
 * Option table keyed by spinner position; position 0 is a placeholder with code -1, and every
 * other position carries a code equal to itself, 1 to 6.
 */
package com.daldetec.loan.adapter;

import android.util.SparseArray;

import com.daldetec.loan.model.ApiStatus;

final class EducationOptions extends SparseArray {
	EducationOptions() {
		put(0, new ApiStatus(-1, "请选择"));
		put(1, new ApiStatus(1, "研究生及以上"));
		put(2, new ApiStatus(2, "本科"));
		put(3, new ApiStatus(3, "大专"));
		put(4, new ApiStatus(4, "高中"));
		put(5, new ApiStatus(5, "中专"));
		put(6, new ApiStatus(6, "初中及以下"));
	}
}
