/*
 * Requests the current user's amounts from the server and caches them in three package fields.
 * loadBalance can show the shared loading dialog first. It then hands the request to ApiClient
 * with a BalanceResponseHandler, which fills the fields and calls back, and with a
 * BalanceErrorHandler.
 */
package com.daldetec.loan.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.auth.ApiEndpoints;

public class BalanceManager {

    public static BalanceManager getInstance() {
        if(instance == null) {
            instance = new BalanceManager();
        }
        return instance;
    }

    private ApiClient requestManager = ApiClient.getInstance();

    /**
     * Written by BalanceResponseHandler on success; zero until a load completes.
     */
    double usableAmount;

    double currentAmount;

    double waitingPayAmount;

    public void loadBalance(Context context, BalanceCallback callback) {
        this.loadBalance(context, callback, false);
    }

    public void loadBalance(Context context, BalanceCallback callback, boolean showLoading) {
        Map params = new HashMap();
        if(showLoading) {
            LoadingDialogManager.getInstance().show(context);
        }
        this.requestManager.request(context, ApiEndpoints.getInstance().getCurrentUserAmountUrl, params, new BalanceResponseHandler(this, showLoading, callback), new BalanceErrorHandler(this));
    }

    static BalanceManager instance;
}
