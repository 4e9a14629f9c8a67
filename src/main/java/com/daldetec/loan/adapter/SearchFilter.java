/*
 * Filter that narrows a SearchableListAdapter by a case-insensitive substring match over its
 * allItems, then puts the matches into the adapter's items and notifies it.
 */
package com.daldetec.loan.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class SearchFilter extends Filter {

	final SearchableListAdapter adapter;

	SearchFilter(SearchableListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();

		List filteredList;

		// 如果没有输入内容，直接显示所有结果，否则显示匹配的结果
		if (TextUtils.isEmpty(constraint)) {
			// This is the full list itself, not a copy; allItems must already be set through
			// setItems, or the size read below throws.
			filteredList = adapter.allItems;
		} else {
			filteredList = new ArrayList();
			CharSequence base = constraint.toString().toLowerCase();
			for (int i = 0; i < adapter.allItems.size(); i++) {

				String str = (String) adapter.allItems.get(i);
				// E.g. allItems ["Apple", "Grape", "Plum"] with constraint "AP" becomes "ap" and
				// keeps Apple and Grape.
				if (str.toLowerCase().contains(base.toString())) {
					filteredList.add(str);
				}
			}
		}

		results.count = filteredList.size();
		results.values = filteredList;
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Only items is replaced, so allItems stays whole for the next query.
		adapter.items = (List) results.values;
		adapter.notifyDataSetChanged();
	}

}
