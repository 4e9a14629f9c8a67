/*
 * Keeps one app-wide stack of open activities so they can be finished together. Activities are
 * pushed as they are registered, pop finishes one and drops it from the stack, and clear keeps
 * finishing the top entry until the stack is empty.
 */
package com.daldetec.loan.core;

import android.app.Activity;

import com.daldetec.maf.util.ToastUtil;

import java.util.Stack;

public class ActivityStack {

    /**
     * Created lazily on the first push; pop and clear treat a null stack as empty.
     */
    private Stack stack;

    private static ActivityStack instance;

    private ActivityStack() {

    }

    public static ActivityStack getInstance() {
        if(instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        if(stack == null) {
            stack = new Stack();
        }
        stack.add(activity);
        ToastUtil.getInstance().log("activityName_push", activity.getClass().getSimpleName());
    }

    public Activity peek() {
        return (Activity) stack.lastElement();
    }

    public void pop(Activity activity) {
        if(stack == null || stack.size() <= 0 || activity == null) {
            return;
        }
        ToastUtil.getInstance().log("activityName_pop", activity.getClass().getSimpleName());
        activity.finish();
        stack.remove(activity);
    }

    public void clear() {
        if(stack != null) {
            // Each pass finishes and removes the current top entry, so the loop ends once every
            // pushed activity has been popped.
            while(stack.size() > 0) {
                Activity activity = this.peek();
                if(activity == null) {
                    break;
                }
                this.pop(activity);
            }
        }
    }
}
