/*
 * Feeds a grid with one cell per Pair in the list, showing the key as "<key>元" and the value as
 * "售价:<value>元"; for example a Pair of 50 and 48 shows "50元" and "售价:48元". A layout is inflated
 * only when no recycled view is passed in, and both text views are found through the tag cache in
 * ViewHolder.
 */
package com.ixletra.shoushua.view.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixletra.shoushua.model.Pair;
import com.ixletra.woshua.R;

import java.util.List;

public class AmountAdapter extends BaseAdapter{

    private List items;
    private Context context;

    public AmountAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_grid_phone, viewGroup, false);
        }
        TextView tvAmount1 = (TextView) ViewHolder.findCachedView(view, R.id.tv_amount1);
        TextView tvAmount2 = (TextView) ViewHolder.findCachedView(view, R.id.tv_amount2);
        // Every item is cast to Pair, so the list must hold only Pair objects.
        tvAmount1.setText(((Pair)items.get(i)).getKey() + "元");
        tvAmount2.setText("售价:" + ((Pair)items.get(i)).getValue() + "元");
        return view;
    }
}
