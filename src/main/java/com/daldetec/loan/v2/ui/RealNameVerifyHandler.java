/*
 * Handles the real-name verification response. On code 0 it stops the seconds counter, clears the
 * stored counters, reports the error counts, opens the improve-help web page and finishes. Any
 * other code counts one more failed attempt and toasts the server message.
 */
package com.daldetec.loan.v2.ui;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.v3.ui.web.ImproveWebLauncher;
import com.daldetec.maf.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameVerifyHandler implements ResultCallback {
	final RealNameAuthenticationActivity activity;
	RealNameVerifyHandler(RealNameAuthenticationActivity activity) { this.activity = activity; }

        @Override
        public void onResult(int code, String obj) {
            activity.sessionManager.dismiss();
            try {
                JSONObject json = new JSONObject(obj);
                if (code == 0) {
                    // Stopping the counter first keeps writeDataTime from growing while it is
                    // being reported.
                    activity.handler.removeCallbacks(activity.delayedTask);

                    // Each stored preference is reset only when its in-memory counterpart is
                    // nonzero.
                    if (activity.writeDataTime != 0) {
                        PreferenceUtil.putInt(AppContext.getContext(), "writedatatime", 0);
                    }
                    if (activity.errorNum != 0) {
                        PreferenceUtil.putInt(AppContext.getContext(), "errornum", 0);
                    }

                    activity. submitErrorCount();
                    // Zeroed after the report, so finish() does not write the old values back.
                    activity.writeDataTime = activity.errorNum = 0;
                    activity.mafManager.showToast(json.getString("ResultMessage"));
                    ImproveWebLauncher.openImproveHelp(activity.getBaseContext());
                    activity.finish();
                } else {
                    // Each non-zero code counts as one failed attempt in errorNum. The success
                    // path later reports this count and zeroes it.
                    activity.errorNum++;
                    activity.mafManager.showToast(json.getString("ResultMessage"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
