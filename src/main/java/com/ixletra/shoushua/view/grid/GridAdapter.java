/*
 * Supplies six home-grid cells, each made of an icon and a title taken from two parallel arrays at
 * the same position. The item id is the position itself, and the item is its title string.
 */
package com.ixletra.shoushua.view.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletra.woshua.R;

/**
 * 首页九宫格：FragmentHome.onItemClick 按这里的顺序分派各项
 */
public class GridAdapter extends BaseAdapter {
	/**
	 * Must keep the same length and order as TITLES. getCount follows TITLES, so a shorter icon
	 * array would throw in getView.
	 */
	private static final int[] ICONS = {R.mipmap.index_1, R.mipmap.index_2, R.mipmap.index_3,
			R.mipmap.index_4, R.mipmap.index_5, R.mipmap.index_6};
	private static final String[] TITLES = {"收款", "手机充值", "我要办卡", "分享", "敬请期待", "我要借款"};

	private Context context;

	public GridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Object getItem(int i) {
		return TITLES[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			// Inflated only when no recycled row is passed in; a recycled row is rebound below
			// with the current position.
			view = LayoutInflater.from(context).inflate(R.layout.grid_item, viewGroup, false);
		}
		((ImageView) ViewHolder.findCachedView(view, R.id.iv_grid_icon)).setImageResource(ICONS[i]);
		((TextView) ViewHolder.findCachedView(view, R.id.tv_grid_title)).setText(TITLES[i]);
		return view;
	}
}
