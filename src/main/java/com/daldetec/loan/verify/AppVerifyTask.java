/*
 * Checks whether this app has passed verification and reports the outcome to a VerifyCallback. run
 * looks for a stored pass flag under an encoded key built from verifyKey, and for a stored app
 * channel. With both present it reports success at once; otherwise it queries the server.
 * ResponseListener or ErrorHandler then finish the work through isPackageValid, readVerifyStatus,
 * buildPrefKey and notifyCallback. AppConfig.appChannel is reloaded from preferences on every run.
 */
package com.daldetec.loan.verify;

import android.content.Context;
import android.text.TextUtils;

import com.daldetec.loan.AppConfig;
import com.daldetec.loan.AppContext;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.maf.util.PreferenceUtil;
import com.daldetec.maf.util.StringEncoder;

import java.util.HashMap;

public class AppVerifyTask implements Runnable {

    private String verifyKey;
    private VerifyCallback callback;

    public AppVerifyTask(String url, VerifyCallback callback) {
        // The url argument is kept as verifyKey and used only to build the preference key for the
        // pass flag.
        this.verifyKey = url;
        this.callback = callback;
    }

    @Override
    public void run() {

        final Context context = AppContext.getContext();

        boolean isPassed = PreferenceUtil.getBoolean(context,
                readVerifyStatus(), false);

        AppConfig.appChannel = PreferenceUtil.getString(context,
                PREFKEY_APP_CHANNEL);

        // An empty channel forces the server query even when the pass flag is stored, because the
        // response handler is what rebuilds the channel.
        if (isPassed
                && !TextUtils.isEmpty(AppConfig.appChannel)) {
            callback.onVerifyResult(true);
        } else {
            requestVerifyStatus();
        }
    }

    /**
     * Returns the preference key, not the flag: StringEncoder applied to app_verify_status_ plus
     * verifyKey. run and ResponseListener both call it, so they read and write the same entry.
     */
    final String readVerifyStatus() {
        return StringEncoder.encode("app_verify_status_"
                + verifyKey);
    }

    private void requestVerifyStatus() {

        final Context context = AppContext.getContext();
        final String api = ApiEndpoints.getInstance()
                .queryApplicationInfoByAppIdUrl;

        // Sends an empty parameter map. Success goes to ResponseListener and failure to
        // ErrorHandler, and both hold this task to report back.
        ApiClient.getInstance().request(context, api,
                new HashMap(0),
                new ResponseListener(this),
                new ErrorHandler(this));
    }

    String buildPrefKey(String appName) {
        // An app name of Demo gives the channel loan_sdk_Demo.
        return "loan_sdk_" + appName;
    }

    final boolean isPackageValid(String packageId, String businessType, String appType) {
        final Context context = AppContext.getContext();

        // Valid only when the returned package id equals the encoded package name of this app and
        // both type fields are the string 2.
        return StringEncoder.encode(context.getPackageName())
                .equals(packageId)
                && "2".equals(businessType)
                && "2".equals(appType);
    }

    void notifyCallback(boolean hasPassed) {

        if (callback != null) {
            callback.onVerifyResult(hasPassed);
        }
    }

    private static final String PREFKEY_APP_CHANNEL = "app_channel";
}
