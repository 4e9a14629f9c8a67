/*
 * Shows a list of Message2 items as rows with a title, a content text and a creation date.
 * createTime is read as epoch milliseconds and printed as a year, month and day in Chinese form.
 * Child views are looked up through findCachedView.
 */
package com.ixletra.shoushua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixletra.shoushua.model.Message2;
import com.ixletra.shoushua.view.grid.ViewHolder;
import com.ixletra.woshua.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息适配类
 */
public class MessageAdapter extends BaseAdapter {

	private Context context;

	private List items;

	public MessageAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;

	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent with attachToRoot false keeps the row root's layout params
			// without adding the row to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message, parent, false);
		}
		TextView tv_title = (TextView) ViewHolder.findCachedView(convertView, R.id.text_title);
		tv_title.setText(((Message2) items.get(position)).getTitle());
		TextView tv_content = (TextView) ViewHolder.findCachedView(convertView, R.id.tv_content);
		TextView tv_time = (TextView) ViewHolder.findCachedView(convertView, R.id.tv_time);

		tv_content.setText(((Message2) items.get(position)).getContent());
		// Long.valueOf takes createTime as epoch milliseconds; a non-numeric string throws
		// NumberFormatException.
		Date date = new Date(Long.valueOf(((Message2) items.get(position)).getCreateTime()));
		// A new formatter is built for each row and picks the day in the device's default time
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		tv_time.setText(sdf.format(date));
		return convertView;
	}
}
