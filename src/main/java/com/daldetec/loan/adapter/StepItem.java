/*
 * Data for one schedule step: a title, optional content, body and indicator status codes passed to
 * the step view, and display flags. getType returns the normal row type, and subclasses override
 * it.
 */
package com.daldetec.loan.adapter;

import android.text.TextUtils;

/**
 * 默认一步, 数据缓存
 */
public class StepItem {

    public String title;
    public String content;

    public int bodyStatus, indicatorStatus;
    /**
     * Only matters when bodyStatus is 2, where it makes the step view draw status 1.
     */
    public boolean highlighted;        //在进度条中高亮显示,
    public boolean showBottomLine = true;

    public StepItem(String title, String content, int bodyStatus, int indicatorStatus) {
        this.title = title;
        this.content = content;
        this.bodyStatus = bodyStatus;
        this.indicatorStatus = indicatorStatus;
    }

    public StepItem(String title, int bodyStatus, int indicatorStatus) {
        this(title, null, bodyStatus, indicatorStatus);
    }

    public boolean hasContent() {
        return !TextUtils.isEmpty(content);
    }

    public int getType() {
        return ScheduleStepAdapter.TYPE_NORMAL;
    }
}
