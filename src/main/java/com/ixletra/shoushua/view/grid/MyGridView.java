/*
 * Lays out a GridView at the full height of all its rows instead of scrolling it, then draws white
 * separator lines between the visible cells, with the column count taken from the width of the
 * first child.
 */
package com.ixletra.shoushua.view.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.ixletra.woshua.R;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 自定义onMeasure方法
	 * 以最大高度(AT_MOST)测量，使其展开显示全部项
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a measure spec hold the mode, so MAX_VALUE >> 2 is the largest size
		// it can carry.
		int expandSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST );
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 自定义Grid绘制
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View localView = getChildAt(0);
		if (localView != null) {
			// For example a 720 px wide grid with 240 px cells gives n = 3.
			int n = getWidth() / localView.getWidth();//数据列数
			int count = getChildCount();//数据个数
			Paint localPaint = new Paint();
			localPaint.setStyle(Paint.Style.STROKE);
			localPaint.setColor(getContext().getResources().getColor(R.color.white));
			for (int j = 0; j < count; j++) {
				View childView = getChildAt(j);
				// With 7 cells and n = 3, cells 3 and 6 end a row and get only a bottom line, cell
				// 7 sits in the partial last row and gets only a right line, and the rest get
				// both.
				if ((j + 1) % n == 0) {
					canvas.drawLine(childView.getLeft(), childView.getBottom(),
							childView.getRight(), childView.getBottom(),
							localPaint);
				} else if ((j + 1) > (count - (count % n))) {
					canvas.drawLine(childView.getRight(), childView.getTop(),
							childView.getRight(), childView.getBottom(),
							localPaint);
				} else {
					canvas.drawLine(childView.getRight(), childView.getTop(),
							childView.getRight(), childView.getBottom(),
							localPaint);
					canvas.drawLine(childView.getLeft(), childView.getBottom(),
							childView.getRight(), childView.getBottom(),
							localPaint);
				}
			}
			if (count % n != 0) {
				// With 7 cells and n = 3 the two empty slots get vertical lines at the last cell's
				// right edge and one cell width further.
				for (int k = 0; k < (n - (count % n)); k++) {
					View lastView = getChildAt(count - 1);
					canvas.drawLine(lastView.getRight() + k * lastView.getWidth(), lastView.getTop(), lastView.getRight() + k * lastView.getWidth(), lastView.getBottom(), localPaint);
				}

			}

		}
	}

}
