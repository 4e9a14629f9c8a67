/*
 * Feeds the contact picker's list from the static contact list of ContactPickerActivity, so row
 * count and items follow whatever that shared list holds when the list draws. Each row view is
 * inflated once and then recycled with a cached holder.
 */
package com.daldetec.loan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.model.UserProfile;

class ContactListAdapter extends BaseAdapter {
	
	final ContactPickerActivity activity;
	private Context context;
	
	public ContactListAdapter(ContactPickerActivity activity,Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return ContactPickerActivity.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return ContactPickerActivity.contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		UserProfile contact = (UserProfile) ContactPickerActivity.contacts.get(position);
		ContactViewHolder holder;
		// A null view means there is no recycled row, so one is inflated and its two text views
		// are cached in a tag; later reuse then skips the lookups.
		if (contentView == null) {
			holder = new ContactViewHolder(this);
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			contentView = layoutInflater.inflate(R.layout.ppd_contact_item, null);
			holder.nameText = (TextView) contentView.findViewById(R.id.contact_name);
			holder.numberText = (TextView) contentView.findViewById(R.id.contact_number);
			contentView.setTag(holder);
		} else {
			holder = (ContactViewHolder) contentView.getTag();
		}
		holder.nameText.setText(contact.getIdCard());
		holder.numberText.setText(contact.getName());
		return contentView;
	}
}
