/*
 * User info screen that removes the polling notification when created, and whose initServices
 * records a page view, opens MainActivity and saves "isFirst" as false.
 */
package com.daldetec.loan.v3.ui;

import android.content.Intent;
import android.os.Bundle;

import com.daldetec.loan.polling.PollingCoreService;
import com.daldetec.loan.ui.UserInfoActivity;
import com.daldetec.maf.util.ToastUtil;

public class NewsUserInfoActivity extends UserInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PollingCoreService.cancelNotification(this);
    }

    @Override
    protected void initServices() {
        this.trackPageView();
        startActivity(new Intent(this, MainActivity.class));
        // Saving false means the first-run flag no longer marks this user as first.
        ToastUtil.putBoolean("isFirst", false);
    }
    
}
