/*
 * Entry screen for real-name verification: the next button opens ActAuthenticationProtocol, and
 * tapping the image shows or hides a message text.
 */
package com.ixletra.shoushua.activity.verified;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.woshua.R;

public class ActVerified extends BaseTopActivity {

    private ImageView imgShow;
    private TextView messageText;

    @Override
    public String getTopTitle() {
        return "实名认证";
    }

    @Override
    public int getLayoutId(Bundle state) {
        return R.layout.activity_verified;
    }

    @Override
    public void initViews(Bundle state) {


    }

    @Override
    public void initData(Bundle state) {
        super.initData(state);

        // Views are looked up and wired in initData, after super.initData, and initViews is left
        // empty.
        findViewById(R.id.btn_next).setOnClickListener(this);// 下一步
        imgShow = (ImageView) findViewById(R.id.img_show);
        messageText = (TextView)findViewById(R.id.text_msg);
        imgShow.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                Intent intent = new Intent(context, ActAuthenticationProtocol.class);
                startActivity(intent);
                break;
            case R.id.img_show:
                    // A VISIBLE message becomes GONE, and any other state, GONE or INVISIBLE,
                    // becomes VISIBLE, so the first tap on a hidden message shows it.
                    if (messageText.getVisibility() == View.VISIBLE){
                        messageText.setVisibility(View.GONE);
                    }
                    else {
                        messageText.setVisibility(View.VISIBLE);
                    }
                break;
        }
    }
}
