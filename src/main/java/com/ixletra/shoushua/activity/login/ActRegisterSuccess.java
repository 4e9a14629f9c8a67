/*
 * Shows the registration-success screen through BaseTopActivity's title and layout hooks; its
 * login button simply closes this screen.
 */
package com.ixletra.shoushua.activity.login;

import android.os.Bundle;
import android.view.View;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.woshua.R;

/**
 * Shown once an account is registered; its button goes back to the login screen.
 */
public class ActRegisterSuccess extends BaseTopActivity {

    @Override
    public String getTopTitle() {
        return "注册成功";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register_success;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs first, and only then is the login button checked.
        super.onClick(view);
        if (view.getId() == R.id.btn_login) {
            // finish returns to whichever activity lies below this one in the back stack.
            finish();
        }
    }
}
