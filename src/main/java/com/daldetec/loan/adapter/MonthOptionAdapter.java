/*
 * Spinner adapter with a fixed pair of period labels, three months and six months, in that order.
 * The closed view and the drop-down rows both inflate the same spinner item layout and write the
 * label into its text1 view. Data observers are ignored because the two entries never change.
 */
package com.daldetec.loan.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.daldetec.loan.R;

public class MonthOptionAdapter implements SpinnerAdapter {

    private Context context;
    private String[] items;

    public MonthOptionAdapter(Context context) {
        this.context = context;
        // Positions follow this order: 0 is three months and 1 is six months.
        items = new String[2];
        items[0] = "三个月";
        items[1] = "六个月";
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String period = items[position];
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ppd_spinner_item, parent, false);
            // Padding is cleared only when the view is first inflated; a recycled view already has
            // it.
            convertView.setPadding(0, 0, 0, 0);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(period);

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

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        String period = items[position];
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ppd_spinner_item, parent, false);
            // Drop-down rows get the no-arrow background, set once at inflation.
            convertView.setBackgroundResource(R.drawable.ppd_spinner_no_arrow);

        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(period);

        return convertView;
    }
}
