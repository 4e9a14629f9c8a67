/*
 * Checkable step that reports the progress row type. It carries a progress value and its maximum,
 * which the step adapter turns into a percentage and a progress bar.
 */
package com.daldetec.loan.adapter;

/**
 * 进度 item
 */
public class ProgressItem extends CheckableItem {

    public int max = 100;
    public int progress = 0;     //进度

    public ProgressItem(String title, int bodyStatus, int indicatorStatus, boolean checked, int max, int progress) {
        super(title, bodyStatus, indicatorStatus, checked);
        this.max = max;
        this.progress = progress;
    }

    @Override
    public int getType() {
        return ScheduleStepAdapter.TYPE_PROGRESS;
    }
}
