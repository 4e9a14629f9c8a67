/*
 * Completion handler for the insert-IC-card popup shown by QppdcDeviceListener: it dismisses the
 * activity's warning dialog and finishes the activity.
 */
package com.ixletra.shoushua.activity.consumption;

import com.ixletra.shoushua.listener.CompletionCallback;

class DialogCloseCallback implements CompletionCallback {
    final QppdcDeviceListener parent;

    DialogCloseCallback(QppdcDeviceListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished() {
        parent.activity.warningDialog.dismiss();
        parent.activity.finish();
    }

}
