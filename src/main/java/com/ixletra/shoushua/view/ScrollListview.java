package com.ixletra.shoushua.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView measured at full height, so it shows every row inside a ScrollView.
 */
public class ScrollListview extends ListView {

	public ScrollListview(Context context) {
		super(context);
	}

	public ScrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
