/*
 * Shows the card application screen that the third loan entry opens; its one image opens a card
 * application page in the shared web activity. initViews registers this activity as the image's
 * click listener, and onClick matches that id and passes the page address and title as the web_url
 * and web_title extras.
 */
package com.ixletra.shoushua.activity.common_feature.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.activity.base.WebActivity;
import com.ixletra.woshua.R;

/**
 * 我要办卡
 */
public class ActDoCard extends BaseTopActivity {

    @Override
    public String getTopTitle() {
        return "我要办卡";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_my_loan;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.iv_cmbb).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_cmbb:
                startActivity(new Intent(context, WebActivity.class).putExtra("web_url", "https://creditcard.cmbc.com.cn/online/mobile/index.aspx?tradeFrom=ZY-SHKB&EnStr=823682218BB066F30DDD0480F983F9C9&jg=602000002&jgEnStr=80E905D31EBF547A47FB271EE91B9445").putExtra("web_title", "我要办卡"));
                break;
        }
    }
}
