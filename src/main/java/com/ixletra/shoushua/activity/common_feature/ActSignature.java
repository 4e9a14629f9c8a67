/*
 * Signature capture screen. It shows the current time and, depending on the ACTIVITY_TYPE extra,
 * either the amount or a plain sign label. The clear button, the confirm button and the pad's
 * signed listener are separate classes that each receive this activity. Back navigation is
 * suppressed: the back press shows a reminder, and key-down events are not passed on.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixletra.shoushua.activity.base.BaseActivity;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.view.signature.views.SignaturePad;
import com.ixletra.woshua.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActSignature extends BaseActivity {
    private String activityType;
    /**
     * Filled from the amount extra only for the CreditCard type; otherwise it stays null.
     */
    String amount;
    /**
     * Package-visible. Its signed listener is attached in initData.
     */
    SignaturePad signaturePad;
    private TextView signatureLabel;
    private TextView timeText;
    private TextView amountText;


    @Override
    public int getLayoutId(
        Bundle savedInstanceState) {
        return R.layout.act_signature;
    }

    @Override
    public void initViews(
        Bundle savedInstanceState) {
        signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        signatureLabel = (TextView) findViewById(R.id.text_signature_one);
        timeText = (TextView)findViewById(R.id.text_time);
        amountText = (TextView)findViewById(R.id.text_amount);

        // hide the back btn
        findViewById(R.id.img_back_top).setVisibility(View.GONE);
    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        activityType = getIntent().getStringExtra("ACTIVITY_TYPE");
        // The listener is attached even though initViews hid this button, so it can fire only if
        // the view is shown again.
        findViewById(R.id.img_back_top).setOnClickListener(this);
        
        // HH is a 24-hour field, so 14:05 shows as 14:05. Two spaces separate
        // date and time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        String time = sdf.format(new Date());
        timeText.setText(time);
        
        // ACTIVITY_TYPE must be present, because a null value throws here. "CreditCard" shows the
        // amount, and "verified" hides the amount and relabels the caption. Any other value keeps
        // the layout defaults.
        if (activityType.equals("CreditCard")) {
        	amount = (String)getIntent().getStringExtra("amount");
            // Concatenating with "" shows "null" if the amount extra is missing.
            amountText.setText(""+amount);
        } else if (activityType.equals("verified")) {
        	amountText.setVisibility(View.GONE);
        	signatureLabel.setText("签名");
        }

        findViewById(R.id.btn_clear).setOnClickListener(new SignatureClearListener(this));
        findViewById(R.id.btn_drmineim).setOnClickListener(new SignatureConfirmListener(this));
        
        signaturePad.setOnSignedListener(new SignatureChangeListener(this));
    }

    @Override
    public boolean onKeyDown(
        int keyCode, KeyEvent event) {
        // Returns false without calling super, so Activity's default key-down handling is skipped
        // for every key.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_top:
                Intent intent = new Intent();
                intent.putExtra("result", "");
                // Reports the fixed result code 65538 with an empty "result" extra, then closes.
                setResult(65538, intent);
                finish(); 
                break;
            default:
                break;
        }
    }

    // Back is disabled here; remind the user to sign instead.
    @Override
    public void onBackPressed() {
        ToastHelper.showUsingUtil(context, "请签名，点击下一步...");
    }
}
