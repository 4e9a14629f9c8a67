package com.daldetec.loan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.daldetec.loan.v3.ui.InitActivity;

/**
 * Public entry of the loan module for the host app: a() is the shared instance, a(Application)
 * initialises the module, a(appId, publicKey, privateKey) sets the partner keys and a(Activity)
 * opens the module.
 */
public class b_2 {

    private static b_2 instance;

    public static synchronized b_2 a() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /**
     * Must run in Application.onCreate, before anything builds ApiClient or LoadingDialogManager.
     */
    public void a(Application application) {
        AppContext.init(application);
    }

    public void a(String appId, String publicKey, String privateKey) {
        AppConfig.appId = appId;
        AppConfig.publicKey = publicKey;
        AppConfig.privateKey = privateKey;
        AppConfig.verifyKey = appId;
    }

    public void a(Activity activity) {
        a(activity, null);
    }

    /**
     * Opens the module's first screen; a mobile number, when given, is used to find the account.
     */
    public void a(Context context, String mobile) {
        InitActivity.start(context, mobile);
    }
}
