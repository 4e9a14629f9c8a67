package com.ixletra.shoushua.view.indicator;

import android.view.View;

/**
 * 图片单击事件监听器
 */
public interface OnItemClickListener {
	/**
	 * 图片单击事件
	 * 
	 * @param position
	 *            单击项
	 */
	void onItemClick(View v, int position);
}
