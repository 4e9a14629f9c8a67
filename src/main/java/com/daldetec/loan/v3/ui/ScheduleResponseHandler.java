/*
 * Maps the raw schedule reply onto ApiResponse with fastjson, then hands the progress screen
 * either applySchedule or showError.
 */
package com.daldetec.loan.v3.ui;

import com.alibaba.fastjson.JSON;
import com.daldetec.loan.R;
import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.model.ApiResponse;

/**
 * Code 0 with a schedule shows the steps; any other reply shows the server's message.
 */
class ScheduleResponseHandler implements ResultCallback {
    final ProgressActivity activity;

    ScheduleResponseHandler(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String result) {
        // Stays null when parsing throws, which sends the reply to the parse-failed message below.
        ApiResponse response = null;
        try {
            response = JSON.parseObject(result, ApiResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            activity.showError(activity.getString(R.string.ppd_network_parse_failed));
        } else if (status == 0 && response.content != null && response.content.loanProcessDetail != null) {
            activity.applySchedule(response.content);
        } else {
            // Reached for a nonzero status and also for status 0 when content or its
            // loanProcessDetail is missing.
            activity.showError(response.resultMessage);
        }
    }
}
