/*
 * Signature screen for signing an earlier trade again. It shows the current time and the amount of
 * the TradeRecord passed under ActTransactionDetails.TRANSACTION_EXTRA. The clear button, the
 * confirm button and the pad's signed listener each receive this activity. Unlike ActSignature, it
 * sets no result code and does not intercept the back key.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixletra.shoushua.activity.base.BaseActivity;
import com.ixletra.shoushua.model.TradeRecord;
import com.ixletra.shoushua.view.signature.views.SignaturePad;
import com.ixletra.woshua.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActSignatureAgain extends BaseActivity {
    private String activityType;
    String amount;

    /**
     * Package-visible record read from the intent in initData.
     */
    TradeRecord transaction;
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
        findViewById(R.id.img_back_top).setOnClickListener(this);
        
        // HH is the 24-hour clock, so 14:05 shows as 14:05.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        String time = sdf.format(new Date());
        timeText.setText(time);
        
        // The record extra must be present, because the amount is read from it without a null
        // check.
        transaction = (TradeRecord)getIntent().getSerializableExtra(ActTransactionDetails.TRANSACTION_EXTRA);
        amount = transaction.getAmount();
        // The amount is shown as stored, without the two-decimal formatting used on the receipt
        // screens.
        amountText.setText(amount);

        findViewById(R.id.btn_clear).setOnClickListener(new SignatureAgainClearListener(this));
        findViewById(R.id.btn_drmineim).setOnClickListener(new SignConfirmClickListener(this));
        
        signaturePad.setOnSignedListener(new SignatureStateListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_back_top:
            // Closes without setting any result.
            finish();
            break;
        default:
            break;
        }
    }
}
