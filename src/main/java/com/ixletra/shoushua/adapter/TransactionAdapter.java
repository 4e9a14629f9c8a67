package com.ixletra.shoushua.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixletra.shoushua.adapter.base.ViewHolder;
import com.ixletra.shoushua.model.TradeRecord;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.woshua.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 交易History Adapter
 */
public class TransactionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds TradeRecord items; read by reference, not copied.
	 */
	private List items;

	public TransactionAdapter(Context context, List items) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_transaction_details, null);
		}

		TextView tv_time = (TextView) ViewHolder.findChildView(convertView, R.id.tv_time);
		TextView tv_running_no = (TextView) ViewHolder.findChildView(convertView, R.id.tv_running_no);
		TextView tv_cardno = (TextView) ViewHolder.findChildView(convertView, R.id.tv_cardno);
		TextView tv_amount = (TextView) ViewHolder.findChildView(convertView, R.id.tv_amount);
		TextView tv_type = (TextView) ViewHolder.findChildView(convertView, R.id.tv_type);

		// Every field below is read from this one record; resultCode must be non-null for the status
		// check.
		TradeRecord tradeHistory = (TradeRecord) items.get(position);

		// A new formatter per row; it uses the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// transDatetime must be a decimal string of epoch milliseconds, or Long.valueOf throws
		// NumberFormatException.
		Date date = new Date(Long.valueOf(tradeHistory.getTransDatetime()));

		tv_time.setText(sdf.format(date));
		tv_running_no.setText(tradeHistory.getSerialNo());
		// The card number is passed to maskMiddle with 6 and 4.
		tv_cardno.setText(CommonUtil.maskMiddle(tradeHistory.getBankCard(), 6, 4));
		tv_amount.setText(tradeHistory.getAmount());
		tv_type.setText(tradeHistory.getStatusText());

		// Result "00" shows the status text in blue. Any other result shows rspDesc in red, falling
		// back to "交易失败" when rspDesc is null or empty.
		if (tradeHistory.getResultCode().equals("00")) {
			tv_type.setText(tradeHistory.getStatusText());
			tv_type.setTextColor(Color.BLUE);
		} else {
			LogUtil.logError(tradeHistory.getRspDesc() + "nul");
			if (tradeHistory.getRspDesc() == null) {
				tv_type.setText("交易失败");
			} else if (tradeHistory.getRspDesc().equals("")) {
				tv_type.setText("交易失败");
			} else {
				tv_type.setText(tradeHistory.getRspDesc());
			}
			// Sets the colour in both branches, because recycled rows keep the previous row's
			// colour.
			tv_type.setTextColor(Color.RED);
		}
		return convertView;
	}
}
