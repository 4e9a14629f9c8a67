package com.ixletra.shoushua.view.indicator;

/**
 * 图片总数改变事件监听器
 */
public interface PageCountListener {

	/**
	 * 当前项索引、总数改变通知
	 * 
	 * @param index
	 *            当前项索引
	 * @param totalCount
	 *            总数量
	 */
	void onPageCountChanged(int index, int totalCount);

}
