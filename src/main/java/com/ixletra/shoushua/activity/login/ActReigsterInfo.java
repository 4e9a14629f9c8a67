/*
 * Registration agreement screen with two buttons. Refuse closes it. Agree opens ActRegister and
 * finishes this screen, so pressing back from ActRegister skips this one.
 */
package com.ixletra.shoushua.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.woshua.R;

public class ActReigsterInfo extends BaseTopActivity {

    @Override
    public String getTopTitle() {
        return "注册协议";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Listeners are set here because this screen does not override initData.
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_refuse:
                finish();
                break;
            case R.id.btn_agree:
                startActivity(new Intent(this, ActRegister.class));
                finish();
                break;
        }
    }
}
