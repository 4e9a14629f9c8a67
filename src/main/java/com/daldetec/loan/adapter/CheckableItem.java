/*
 * Adds a checked flag to a schedule step. The item keeps the normal row type, and the step adapter
 * shows the flag as the title's check mark.
 */
package com.daldetec.loan.adapter;

/**
 * 可勾选一步
 */
public class CheckableItem extends StepItem {

    /**
     * Read by bindStep to set the title's checked state, and by progress rows to choose primary or
     * secondary progress.
     */
    public boolean checked = false;

    public CheckableItem(String title, int bodyStatus, int indicatorStatus, boolean checked) {
        super(title, bodyStatus, indicatorStatus);
        this.checked = checked;
    }

    public CheckableItem(String title, String content, int bodyStatus, int indicatorStatus, boolean checked) {
        super(title, content, bodyStatus, indicatorStatus);
        this.checked = checked;
    }
}
