package com.daldetec.loan.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One row of the loan schedule: its children sit right of a time line drawn in the left padding,
 * a circle on the line marks the step. Body status 0 is a step not reached (grey), 1 the current
 * one and 2 a done one; indicator status 0 draws a hollow circle, any other a filled one.
 */
public class ScheduleStepView extends LinearLayout {

    private static final int[] STATUS_COLORS = {Color.LTGRAY, Color.rgb(0xF5, 0x7C, 0x00), Color.rgb(0x2E, 0x7D, 0x32)};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean first;
    private boolean showBottomLine = true;
    private int bodyStatus;
    private int indicatorStatus;

    public ScheduleStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setFirst(boolean first) {
        this.first = first;
        invalidate();
    }

    public void setShowOrHideBottomLineOfCircle(boolean show) {
        this.showBottomLine = show;
        invalidate();
    }

    public void setBodyStatus(int status) {
        this.bodyStatus = status;
        invalidate();
    }

    public void setIndicatorStatus(int status) {
        this.indicatorStatus = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft() / 2f;
        float radius = getPaddingLeft() / 6f;
        float y = getPaddingTop() + radius;
        paint.setColor(STATUS_COLORS[Math.max(0, Math.min(bodyStatus, 2))]);
        if (!first) {
            canvas.drawLine(x, 0, x, y - radius, paint);
        }
        if (showBottomLine) {
            canvas.drawLine(x, y + radius, x, getHeight(), paint);
        }
        paint.setStyle(indicatorStatus == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        canvas.drawCircle(x, y, radius, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
