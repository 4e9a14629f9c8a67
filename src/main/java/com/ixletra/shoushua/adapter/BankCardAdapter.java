/*
 * Turns a list of BankCard objects into rows that show the bank name, card name, sub-bank name and
 * a masked card number. Rows are recycled through convertView, and ViewHolder.findChildView caches
 * their child views in the row's tag.
 */
package com.ixletra.shoushua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixletra.shoushua.adapter.base.ViewHolder;
import com.ixletra.shoushua.model.BankCard;
import com.ixletra.woshua.R;

import java.util.List;

/**
 * 银行卡Adapter
 */
public class BankCardAdapter extends BaseAdapter {
	/**
	 * getView casts every element to BankCard, so any other type throws ClassCastException.
	 */
	List items;
	Context context;

	public BankCardAdapter(Context context, List items) {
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
			// Inflated with a null parent, so the layout params of the row's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bank_card, null);
		}

		BankCard bankCard = (BankCard) items.get(position);

		TextView tv_bank = (TextView) ViewHolder.findChildView(convertView, R.id.tv_bank);
		TextView tv_name = (TextView) ViewHolder.findChildView(convertView, R.id.tv_name);
		TextView tv_sub_bank = (TextView) ViewHolder.findChildView(convertView, R.id.tv_sub_bank);
		TextView tv_cardno = (TextView) ViewHolder.findChildView(convertView, R.id.tv_cardno);

		tv_bank.setText(bankCard.getBankName());
		tv_name.setText(bankCard.getBankCardName());
		tv_sub_bank.setText(bankCard.getBankSubName());
		// Keeps the first four and last four characters, e.g. "1234567812345678" becomes "1234
		// **** **** 5678"; a code shorter than four characters throws
		// StringIndexOutOfBoundsException.
		String cardCode = bankCard.getBankCardCode().substring(0, 4) + " **** **** " + bankCard.getBankCardCode().substring((bankCard.getBankCardCode().length() - 4), bankCard.getBankCardCode().length());
		tv_cardno.setText(cardCode);

		return convertView;

	}
}
