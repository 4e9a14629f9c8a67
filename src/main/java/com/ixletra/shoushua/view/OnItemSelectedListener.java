/*
 * A class whose callback does nothing until a subclass overrides it.
 */
package com.ixletra.shoushua.view;

/**
 * 选中项回调：index 含上方的偏移行数，item 为选中的文字
 */
public class OnItemSelectedListener {
	public void onItemSelected(int index, String item) {
	}
}
