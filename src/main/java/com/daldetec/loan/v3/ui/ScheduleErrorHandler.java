/*
 * A failed schedule request on the progress screen shows the generic network-error text from
 * resources; the VolleyError itself is not read.
 */
package com.daldetec.loan.v3.ui;

import com.android.volley.VolleyError;
import com.daldetec.loan.R;
import com.daldetec.loan.callback.ObjectCallback;

class ScheduleErrorHandler implements ObjectCallback {
    final ProgressActivity activity;

    ScheduleErrorHandler(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VolleyError err) {
        activity.showError(activity.getString(R.string.ppd_network_error));
    }
}
