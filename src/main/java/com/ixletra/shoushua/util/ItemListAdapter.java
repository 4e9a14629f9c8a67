/*
 * Adapter that shows each entry of ListDialogBuilder's item list as one text row, reusing recycled
 * rows through a ViewHolder stored as the view's tag.
 */
package com.ixletra.shoushua.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixletra.woshua.R;

import java.util.List;

class ItemListAdapter extends BaseAdapter {
	final ListDialogBuilder dialog;
	private Context context;
	private List items;

	public ItemListAdapter(ListDialogBuilder builder, Context context,
			List items) {
		this.dialog = builder;
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		// Row id is just the position.
		return position;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;

		// A fresh row is inflated and its TextView looked up once; recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.dialog_content_list, null);
			holder.textView = ((TextView) convertView
					.findViewById(R.id.tv_list_content111));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each item must be a CharSequence, such as a String, because it is cast before display.
		holder.textView.setText((CharSequence) this.items
				.get(position));

		return convertView;
	}
}
