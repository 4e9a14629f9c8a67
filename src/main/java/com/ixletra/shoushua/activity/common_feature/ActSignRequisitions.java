/*
 * Shows the receipt for the payment just made, built from the PaymentResult singleton, the
 * customer_type extra and Constants.serialNo, next to the cached signature bitmap. Saving starts
 * immediately: a loading dialog is shown and message 0 goes to RequisitionSaveHandler.
 * uploadSignImage sends a signature file to the upload URL. submitTransaction posts the
 * save-consume request for the singleton's record id. Each of those two steps passes its own
 * dialog to its listeners. The next button finishes every activity tracked by AppManager and opens
 * MainActivity.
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
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.AppManager;
import com.ixletra.shoushua.model.PaymentResult;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.net.UploadRequest;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.woshua.R;

import java.io.File;

public class ActSignRequisitions extends BaseTopActivity {
    String pictureUrl = "";
    boolean isSigned = false;
    Dialog progressDialog;
    private PaymentResult transaction;
    private String customerType;
    Handler handler = new RequisitionSaveHandler(this);
    /**
     * Package-visible, and sent as the third parameter of the save request.
     */
    String signType;
    /**
     * Derived in submitTransaction from Constants.settlementType, not from the customerType used
     * for display.
     */
    private String signTypeCode;
    
    @Override
    public String getTopTitle() {
        return "交易详情";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_sign_requisitions;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.btn_next).setOnClickListener(this);

        // The singleton must already hold the completed payment when this screen starts.
        transaction = PaymentResult.getInstance();
        customerType =
                getIntent().getStringExtra("customer_type");

        setTextOrDefault(R.id.text_customer_code, transaction.getPospCustomerCode());
        setTextOrDefault(R.id.text_customer_name, transaction.getPayChannelCustomerName());
        setTextOrDefault(R.id.text_bank_card, CommonUtil.maskMiddle(transaction.getBankCard(), 6, 4)+"/S");

        // Only an exact match with Constants.T1 shows T+1. Any other value shows T+0.
        if (customerType.equals(Constants.T1)) {
            setTextOrDefault(R.id.tv_xiaofei_type, "T+1 消费/SALE");
        } else {
            setTextOrDefault(R.id.tv_xiaofei_type, "T+0 消费/SALE");
        }
        // The serial number comes from shared static state, not from the payment result.
        setTextOrDefault(R.id.tv_serial_no, Constants.serialNo);
        setTextOrDefault(R.id.text_origin_c_trans_time_str, transaction.getOriginTransTime());
        setTextOrDefault(R.id.text_amount, "￥:"+ CommonUtil.formatDecimal(transaction.getAmount(),2));


        ImageView imageView = (ImageView)findViewById(R.id.sale_slip_img);
		imageView.setImageBitmap(ApiUrls.cachedBitmap);

        // Called last, so the views are filled before the handler gets message 0.
        showUploadProgress();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
            	AppManager manager = AppManager.getInstance();
                // Every activity tracked by AppManager is finished before MainActivity starts.
                // This activity does not call finish() itself.
                manager.finishAllActivities();
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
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
     * Same upload as the retry screen: the file goes under "filedata", and both listeners receive
     * the same dialog.
     */
    public void uploadSignImage(File file) {
        // 上传
        Dialog progressDialog = new LoadingDialog(context)
                .setLoadingText("正在上传图片");
        UploadRequest request = new UploadRequest(ApiUrls.getJsonUploadUrl(),
                new RequisitionUploadErrorListener(this, progressDialog), 
                new RequisitionUploadResponseListener(this, progressDialog),
                "filedata", file, null);

        progressDialog.show();
        RequestManager.addRequest(request);
    }

    final void submitTransaction() {
        final Dialog progressDialog = new LoadingDialog(context);

        // A settlement type exactly equal to Constants.T1 gives "1"; any other value gives "0".
        if (Constants.settlementType.equals(Constants.T1)) {
            signTypeCode = "1";
        } else {
            signTypeCode = "0";
        }
        JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getBankSaveConsumeUrl(),
                RequestParams.uploadPhotoParams(PaymentResult.getInstance().getRecordId(), "", signType, signTypeCode),
                new RequisitionUploadCallback(this, progressDialog));
        progressDialog.show();
        RequestManager.addRequest(request);
    }

	/**
	 * A null or empty value shows the fixed no-data text.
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
