/*
 * Shows a list of Binding items as rows, with the Binding's value in the ksn field and the session
 * user's true name beside it. The two TextViews are kept in a PaymentDeviceHolder stored as the
 * row's tag, so a recycled row skips findViewById.
 */
package com.ixletra.shoushua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixletra.shoushua.model.Binding;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.woshua.R;

import java.util.List;

/**
 * 终端设备Adapter
 */
public class PaymentDeviceAdapter extends BaseAdapter {

	private Context context;

	private List items;

	public PaymentDeviceAdapter(Context context, List items) {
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
		PaymentDeviceHolder holder;
		if (convertView == null) {
			holder = new PaymentDeviceHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_payment_device, null);
			holder.ksnView = (TextView) convertView.findViewById(R.id.text_ksn);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			// The else branch reads this tag back, so the tag must stay a PaymentDeviceHolder.
			convertView.setTag(holder);
		} else {
			holder = (PaymentDeviceHolder) convertView.getTag();
		}
		Binding card = (Binding) items.get(position);
		// The name comes from UserSession and not from the row's item, so every row shows the same
		// name; a null or empty name gives a blank field.
		if (UserSession.getInstance().getTrueName() != null && !UserSession.getInstance().getTrueName().equals("")) {
			holder.nameView.setText(UserSession.getInstance().getTrueName());
		} else {
			holder.nameView.setText("");
		}
		holder.ksnView.setText(card.getValue());
		return convertView;
	}

	class PaymentDeviceHolder {
		TextView ksnView;
		TextView nameView;
	}
}
