/*
 * List adapter over plain String rows with a search filter. setItems stores the full list, and
 * SearchFilter replaces items with the matching subset while allItems stays unchanged. Each row's
 * TextView gets a click handler that carries the row's text, and selections reach the
 * OnItemSelectedListener that way. getItem returns null and getItemId returns 0, so AdapterView
 * item lookups carry no data.
 */
package com.daldetec.loan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.daldetec.loan.R;

import java.util.List;

public class SearchableListAdapter extends BaseAdapter implements Filterable {

	private Filter filter = new SearchFilter(this);
	private LayoutInflater inflater;
	private Context context;
	List allItems;
	List items;
	OnItemSelectedListener listener;

	public SearchableListAdapter(Context context,
								 OnItemSelectedListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Returns zero until setItems has run, while items is still null.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView textView = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.ppd_layout_expandable_list_view_item_child_single_text,
					parent, false);
			textView = (TextView) convertView
					.findViewById(R.id.tv_expandable_list_view_item_child);
			// The TextView is kept as the row's tag, so recycled rows skip findViewById.
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}

		final String text = (String) items.get(position);
		textView.setText(text);
		// A new handler is attached on every bind, so a recycled row reports its current text and
		// not that of the row it showed before.
		textView.setOnClickListener(new ItemClickHandler(this, text));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	public void setItems(List allItems) {
		this.allItems = allItems;
		// Both fields point to the same list until a filter result replaces items.
		this.items = allItems;
		this.notifyDataSetChanged();
	}

}
