/*
 * Spinner adapter that shows a list of StatusItem messages as account-opening provinces. The
 * closed spinner and the drop-down both inflate the same item layout and fill its text1 view. An
 * item with an empty message shows the fixed province prompt instead, so such an entry can serve
 * as a placeholder. Data observers are not kept, so changes to the list are not announced.
 */
package com.daldetec.loan.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.model2.StatusItem;

import java.util.List;

/**
 * 开户省份下拉列表适配器
 */
public class ProvinceAdapter implements SpinnerAdapter {

    private Context context;
    private List items;
    private int selectedPosition = -1;

    public ProvinceAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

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
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusItem item = (StatusItem) items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ppd_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        // A null or empty message falls back to the prompt text.
        if (TextUtils.isEmpty(item.getMessage())) {
            tv.setText("开户省份");
        } else {
            tv.setText(item.getMessage());
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        StatusItem item = (StatusItem) items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ppd_spinner_item, parent, false);
            // Drop-down rows get the no-arrow background only when first inflated; recycled rows
            // keep it.
            convertView.setBackgroundResource(R.drawable.ppd_spinner_no_arrow);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        if (TextUtils.isEmpty(item.getMessage())) {
            tv.setText("开户省份");
        } else {
            tv.setText(item.getMessage());
        }
        return convertView;
    }

}
