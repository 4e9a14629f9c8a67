/*
 * Fills rows for a list of Loan items, each with an icon resource, a title, a subtitle and a body
 * text. Recycled rows come back as convertView, and child views are fetched through
 * ViewHolder.findChildView, which caches them in the row's tag.
 */
package com.ixletra.shoushua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletra.shoushua.adapter.base.ViewHolder;
import com.ixletra.shoushua.model.Loan;
import com.ixletra.woshua.R;

import java.util.List;

/**
 * 我的业务Adapter
 */
public class LoanAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Every element must be a Loan, since getView casts each one it shows.
	 */
	private List items;

	public LoanAdapter(Context context, List items) {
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
			// Only a null convertView is inflated; a reused row already holds its child views and
			// their cache.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_loan, null);
		}

		TextView text_title = (TextView) ViewHolder.findChildView(convertView, R.id.tv_title);
		TextView text_title_fu = (TextView) ViewHolder.findChildView(convertView, R.id.tv_title_fu);
		TextView text_context = (TextView) ViewHolder.findChildView(convertView, R.id.tv_context);
		ImageView img_ct = (ImageView) ViewHolder.findChildView(convertView, R.id.iv_logo);

		// getIvId must return a drawable resource id, because it goes straight to
		// setImageResource.
		img_ct.setImageResource(((Loan) items.get(position)).getIvId());
		text_title.setText(((Loan) items.get(position)).getTitle());
		text_title_fu.setText(((Loan) items.get(position)).getSubtitle());
		text_context.setText(((Loan) items.get(position)).getContext());

		return convertView;
	}

}
