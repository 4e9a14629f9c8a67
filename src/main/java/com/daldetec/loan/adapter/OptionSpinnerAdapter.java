/*
 * Spinner adapter over one of seven fixed option tables, chosen by the type given to the
 * constructor; each row shows an ApiStatus message. Positions serve directly as SparseArray keys,
 * which works because every table uses keys 0 to size−1. getView gives the closed spinner a
 * background that depends on type, and getDropDownView gives rows a no-arrow background.
 * getPositionByCode maps an ApiStatus code back to a position, so a stored code can preselect its
 * row.
 */
package com.daldetec.loan.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.model.ApiStatus;

public class OptionSpinnerAdapter implements SpinnerAdapter {
	/**
	 * These tables are static and shared by every adapter of the same type, so a change to one
	 * table shows in all of them.
	 */
	static SparseArray maritalOptions = new MaritalOptions();
	static SparseArray educationOptions = new EducationOptions();
	static SparseArray businessOptions = new BusinessOptions();
	static SparseArray loanTermOptions = new LoanTermOptions();
	static SparseArray occupationOptions = new OccupationOptions();
	static SparseArray businessAltOptions = new BusinessAltOptions();
	static SparseArray relationOptions = new RelationOptions();

	private Context context;
	private SparseArray options;
	private int type = -1;

	public OptionSpinnerAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		// Types 1–7 each pick a table; any other value leaves options null, and every method that
		// reads it then throws NullPointerException.
		switch (type) {
		case 1:
			options = maritalOptions;
			break;
		case 2:
			options = educationOptions;
			break;
		case 3:
			options = businessOptions;
			break;
		case 4:
			options = loanTermOptions;
			break;
		case 5:
			options = occupationOptions;
			break;
		case 6:
			options = businessAltOptions;
			break;
		case 7:
			options = relationOptions;
			break;
		}
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		ApiStatus option = (ApiStatus) options.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ppd_spinner_item, parent, false);
			convertView.setBackgroundResource(R.drawable.ppd_spinner_no_arrow);
		}

		TextView textView = (TextView) convertView
				.findViewById(android.R.id.text1);
		// The message is written only when it is non-empty; otherwise the row keeps the text of
		// the inflated or recycled view.
		if (!TextUtils.isEmpty(option.getMessage())) {
			textView.setText(option.getMessage());
		}

		return convertView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	/**
	 * Linear search that returns the first position whose code matches, or -1; e.g. type 5 with
	 * code 5 returns 4, while code 4 returns -1 because no occupation entry has it.
	 */
	public int getPositionByCode(int code) {
		for (int i = 0; i < options.size(); i++) {
			if (((ApiStatus) options.get(i)).getCode() == code) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, consistent with hasStableIds returning false.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApiStatus option = (ApiStatus) options.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ppd_spinner_item, parent, false);
			// Type 6 gets the ppd_spinner_01 background and all other types the standard arrow;
			// this is set only on inflation, so recycled views keep it.
			if (type == 6) {
				convertView.setBackgroundResource(R.drawable.ppd_spinner_01);
			} else {
				convertView.setBackgroundResource(R.drawable.ppd_spinner_arrow);
			}

		}

		((TextView) convertView.findViewById(android.R.id.text1)).setText(option
				.getMessage());
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

}
