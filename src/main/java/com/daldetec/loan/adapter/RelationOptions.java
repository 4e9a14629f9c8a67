/*
 * Relation option table; SparseArray orders entries by key, so key 4, though put last, sits
 * between codes 4 and 5 and carries code 7. No entry has code 2.
 */
package com.daldetec.loan.adapter;

import android.util.SparseArray;

import com.daldetec.loan.model.ApiStatus;

final class RelationOptions extends SparseArray {
	RelationOptions() {
		put(0, new ApiStatus(-1, "请选择"));
		put(1, new ApiStatus(1, "配偶"));
		put(2, new ApiStatus(3, "父母"));
		put(3, new ApiStatus(4, "兄弟姐妹"));
		put(5, new ApiStatus(5, "朋友"));
		put(6, new ApiStatus(6, "同事"));
		put(4, new ApiStatus(7, "其他亲戚"));
	}
}
