/*
 * Shows the receipt for an earlier trade record, passed in the intent under
 * ActTransactionDetails.TRANSACTION_EXTRA, next to the cached signature bitmap. Saving starts
 * immediately: a loading dialog is shown and message 0 goes to SignatureSaveHandler.
 * uploadSignImage sends the signed image to the upload URL, and submitTransaction posts the
 * save-consume request. Each of those two steps creates its own loading dialog and hands it to its
 * listeners. The next button returns to MainActivity and closes this screen.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.activity.main.MainActivity;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.model.TradeRecord;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.net.UploadRequest;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.woshua.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActSignRequisitionAgain extends BaseTopActivity {
    String pictureUrl = "";
    boolean isSigned = false;
    /**
     * Dialog opened by showUploadProgress. It is kept in a field, unlike the per-request dialogs,
     * which go to their listeners.
     */
    Dialog progressDialog;
    private TradeRecord transaction;
    /**
     * Sent as the third parameter of the save request in submitTransaction.
     */
    String customerType;
    /**
     * Created during field initialisation, so it exists before initViews sends the first message.
     */
    Handler handler = new SignatureSaveHandler(this);
    private String signType;
    
    @Override
    public String getTopTitle() {
        return "交易详情";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_sign_requisitions;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Hides the base class's left button on this screen.
        leftButton.setVisibility(View.GONE);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.btn_next).setOnClickListener(this);

        // The record must be present in the intent, because the lines below read it without a null
        // check.
        transaction = (TradeRecord)getIntent().getSerializableExtra(ActTransactionDetails.TRANSACTION_EXTRA);

        setTextOrDefault(R.id.text_customer_code, transaction.getCustomerCode());
        setTextOrDefault(R.id.text_customer_name, transaction.getCustomerName());
        // "/S" is appended after the card number masked by CommonUtil.maskMiddle(card, 6, 4).
        setTextOrDefault(R.id.text_bank_card, CommonUtil.maskMiddle(transaction.getBankCard(), 6, 4)+"/S");

        // A null or "0" trans type counts as T+0 and anything else as T+1. submitTransaction
        // applies the same rule to signType.
        if (transaction.getTransType() == null || transaction.getTransType().equals("0")) {
            setTextOrDefault(R.id.tv_xiaofei_type, "T+0 消费/SALE");
        } else {
            setTextOrDefault(R.id.tv_xiaofei_type, "T+1 消费/SALE");
        }
        setTextOrDefault(R.id.tv_serial_no, transaction.getSerialNo());
        // The trade time is epoch milliseconds stored as text. A null or empty value passes "",
        // which setTextOrDefault turns into the no-data text.
        setTextOrDefault(R.id.text_origin_c_trans_time_str,
                (transaction.getTransDatetime() == null || transaction.getTransDatetime().equals("")) ? "" :
                     new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(Long.valueOf(transaction.getTransDatetime())))
        );
        setTextOrDefault(R.id.text_amount, "￥:"+ CommonUtil.formatDecimal(transaction.getAmount(),2));


        ImageView imageView = (ImageView)findViewById(R.id.sale_slip_img);
		imageView.setImageBitmap(ApiUrls.cachedBitmap);

        // Runs last, so every view is filled before the save handler receives message 0.
        showUploadProgress();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                // finish() takes this receipt off the back stack once MainActivity has been
                // started.
                finish();
                break;
            default:
                break;
        }
    }

    private void showUploadProgress() {
        progressDialog = new LoadingDialog(context);
        progressDialog.show();

        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    /**
     * Queues an UploadRequest that sends the file under the "filedata" field. The error and
     * response listeners both receive the same dialog.
     */
    public void uploadSignImage(File file) {
        // 上传
        Dialog progressDialog = new LoadingDialog(context)
                .setLoadingText("正在上传图片");
        UploadRequest request = new UploadRequest(ApiUrls.getJsonUploadUrl(),
                new SignUploadErrorListener(this, progressDialog), 
                new SignUploadResponseListener(this, progressDialog),
                "filedata", file, null);

        progressDialog.show();
        RequestManager.addRequest(request);
    }

    final void submitTransaction() {
        final Dialog progressDialog = new LoadingDialog(context);

    	if (transaction.getTransType() == null || transaction.getTransType().equals("0")) {
    		signType = "0";
    	} else {
    		signType = "1";
    	}

        // Sends the record id, an empty string, customerType and signType ("0" or "1").
        JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getBankSaveConsumeUrl(),
                RequestParams.uploadPhotoParams(transaction.getId(), "", customerType, signType),
                new SignUploadCallback(this, progressDialog));
        progressDialog.show();
        RequestManager.addRequest(request);
    }

	/**
	 * A null or empty value shows the fixed no-data text instead of a blank view.
	 */
	private void setTextOrDefault(int viewId, String stringValue) {
		TextView textView = (TextView)findViewById(viewId);
		if (stringValue == null || stringValue.equals("")) {
            textView.setText("没有有效数据");
		} else {
			textView.setText(stringValue);
		}
	}
}
