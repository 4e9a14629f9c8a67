/*
 * Schedule step that reports the clickable row type. The step adapter then shows its highlight
 * indicator and makes the item itself the row's click listener.
 */
package com.daldetec.loan.adapter;

import android.view.View;

/**
 * 可点击的一步
 */
public class ClickableStepItem extends StepItem implements View.OnClickListener {

    public ClickableStepItem(String title, int bodyStatus, int indicatorStatus) {
        super(title, bodyStatus, indicatorStatus);
    }

    public ClickableStepItem(String title, String content, int bodyStatus, int indicatorStatus) {
        super(title, content, bodyStatus, indicatorStatus);
    }

    @Override
    public int getType() {
        return ScheduleStepAdapter.TYPE_CLICKABLE;
    }

    @Override
    public void onClick(View v) {

    }
}
