/*
 * Success callback for AppVerifyTask's server query. It parses the JSON body and checks
 * PackageName, BusinessType and AppType through isPackageValid. On a match it stores the pass flag
 * and derives the app channel from AppName. The final result goes to notifyCallback. Any
 * exception, including a missing key, reports false.
 */
package com.daldetec.loan.verify;

import android.text.TextUtils;

import com.daldetec.loan.AppConfig;
import com.daldetec.loan.AppContext;
import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.maf.util.PreferenceUtil;

import org.json.JSONObject;

class ResponseListener implements ResultCallback {

    final AppVerifyTask task;

    ResponseListener(AppVerifyTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int code, String response) {
        try {
            JSONObject json = new JSONObject(response);

            String packageId = json.getString("PackageName");
            String businessType = json.getString("BusinessType");
            String appType = json.getString("AppType");

            boolean isValid = task.isPackageValid(packageId,
                    businessType, appType);
            if (isValid) {

                // The flag is stored before AppName is read. An empty or missing AppName still
                // leaves the flag set while failure is reported, so the next run queries again
                // only because the channel is empty.
                PreferenceUtil.putBoolean(AppContext.getContext(),
                        task.readVerifyStatus(), isValid);

                String appName = json.getString("AppName");
                if (TextUtils.isEmpty(appName)) {
                    task.notifyCallback(false);
                    return;
                }

                String loanPrefName = task.buildPrefKey(appName);

                // Kept both in AppConfig and under app_channel, the key run reads back, so later
                // runs can skip the query; AppName Demo gives loan_sdk_Demo.
                AppConfig.appChannel = loanPrefName;
                PreferenceUtil.putString(AppContext.getContext(),
                        "app_channel",
                        AppConfig.appChannel);
            }

            // When the package check fails, nothing is stored and false is reported.
            task.notifyCallback(isValid);

        } catch (Exception ignored) {
            // Parse error
            task.notifyCallback(false);
        }
    }
}
