/*
 * Spinner adapter that lists LoanProduct term lengths. Closed and drop-down rows share one item
 * layout and show the month count with a month suffix. A product with 0 months shows the prompt
 * hint, so such an entry can act as a placeholder. isSameItems tells whether a given list equals
 * the current one.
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
import com.daldetec.loan.model.LoanProduct;

import java.util.List;

/**
 * 期数选择
 */
public class TermCountAdapter implements SpinnerAdapter {

    private Context context;
    private List items;
    /**
     * Shown for any product whose month count is 0.
     */
    private String hint = "请选择期数";

    public TermCountAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    /**
     * 当前是否为同一数据
     */
    public boolean isSameItems(List items){
        // Uses List.equals, which requires the same size and pairwise equal elements in order, so
        // an equal but separate list also counts as the same.
        return this.items.equals(items);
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
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoanProduct loanProduct = (LoanProduct) items.get(position);
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.ppd_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        if(loanProduct.getMonths() == 0){
            tv.setText(hint);
        }else{
            // For example, 12 months shows as 12 followed by the month suffix.
            tv.setText(loanProduct.getMonths()+"个月");
        }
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

        LoanProduct loanProduct = (LoanProduct) items.get(position);

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.ppd_spinner_item, parent, false);
            // The background is set only at first inflation; reused drop-down rows keep it.
            convertView.setBackgroundResource(R.drawable.ppd_spinner_no_arrow);

        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        if(loanProduct.getMonths() == 0){
            tv.setText(hint);
        }else{
            tv.setText(loanProduct.getMonths()+"个月");
        }
        return convertView;
    }

}
