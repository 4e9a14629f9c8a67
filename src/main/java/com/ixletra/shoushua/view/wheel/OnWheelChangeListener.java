/*
 * Receives the wheel, its previous item index and its new one.
 */
package com.ixletra.shoushua.view.wheel;

/**
 * 滚轮当前项改变监听
 */
public interface OnWheelChangeListener {
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
