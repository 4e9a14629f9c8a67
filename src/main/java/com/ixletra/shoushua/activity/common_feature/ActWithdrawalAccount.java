/*
 * Sets up a screen titled 银行账户 on the activity_refresh_listview layout. It binds no views and
 * holds an account list that starts empty.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.os.Bundle;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现账户
 */
public class ActWithdrawalAccount extends BaseTopActivity {



    List accountList = new ArrayList<>();

    @Override
    public String getTopTitle() {
        return "银行账户";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_refresh_listview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }
}
