/*
 * Callback that ItemClickHandler calls with the text of a clicked SearchableListAdapter row.
 */
package com.daldetec.loan.adapter;

public interface OnItemSelectedListener {
	void onItemSelected(String name);
}
