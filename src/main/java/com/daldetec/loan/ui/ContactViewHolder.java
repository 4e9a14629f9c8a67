/*
 * Caches a contact row's two text views so recycled rows skip lookups.
 */
package com.daldetec.loan.ui;

import android.widget.TextView;

class ContactViewHolder {
	final ContactListAdapter adapter;
	
	ContactViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView nameText;
	TextView numberText;
}
