/*
 * Lets the user retake a photo of the front of a bank card for an existing trade record, then
 * moves on to signing again. Tapping the image starts the capture intent from PhotoUtils with
 * request code 100010. On success, onActivityResult shows the photo and calls uploadImage. The
 * upload's Volley callbacks, UploadSuccessCallback and UploadFailureCallback, decide what
 * uploadUrl holds. The next button goes on only when uploadUrl is non-empty: it stores the address
 * in TransactionCache and on the TradeRecord from the launching intent, starts ActSignatureAgain
 * with that record and finishes this screen.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.model.TradeRecord;
import com.ixletra.shoushua.model.TransactionCache;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.net.UploadRequest;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.PhotoUtils;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

import java.io.File;

/**
 * 重新上传照片和签名
 */
public class ActUploadBankcardAgain extends BaseTopActivity {

    private TextView contentText;
    /**
     * 银行卡正面上传
     */
    private ImageView positiveImage;
    /**
     * Address returned by the upload. UploadSuccessCallback sets it and empties it on a parse
     * failure; it is null until the first upload answers.
     */
    String uploadUrl;

    @Override
    public String getTopTitle() {
        return "重新上传照片";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_photo_bankcard_one;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        positiveImage = (ImageView) findViewById(R.id.img_bandcard_positive);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewById(R.id.btn_next).setOnClickListener(this);
        positiveImage.setOnClickListener(this);
        contentText  = (TextView) findViewById(R.id.tv_cotent);
        contentText.setText("提示：请将该笔交易的银行卡正面拍照上传后进行消费");


        // The same hint appears both in the layout text and in a modal dialog that
        // DismissClickListener closes.
        showMessageDialog("提示：请将该笔交易的银行卡正面拍照上传后进行消费");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // The cache is emptied before the check, so a tap with no uploaded address still
                // leaves it empty.
                TransactionCache.getInstance().clear();
                if(uploadUrl == null || uploadUrl.equals("")){
                    ToastHelper.showUsingUtil(context, "请先上传银行卡正面照片");
                    return ;
                }
                TransactionCache.getInstance().add(uploadUrl);
                // The launching intent must carry a TradeRecord under TRANSACTION_EXTRA, because
                // it is used here without a null check.
                TradeRecord record = (TradeRecord) getIntent().getSerializableExtra(ActTransactionDetails.TRANSACTION_EXTRA);
                record.setCardPhotoUrl(uploadUrl);
                startActivity(new Intent(context, ActSignatureAgain.class).putExtra(ActTransactionDetails.TRANSACTION_EXTRA, record));
                finish();
                break;

            case R.id.img_bandcard_positive:

                // The "bankcardposition" key ties the captured image to the file that
                // onActivityResult later loads and uploads, and 100010 must match the case there.
                startActivityForResult(PhotoUtils.buildCameraIntent("bankcardposition"),
                        100010);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 对话框
     * @param msg
     */
    private void showMessageDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(msg);
        builder.setTitle(null);
        builder.setNegativeButton("好的", new DismissClickListener(this));
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored, so the earlier photo and uploadUrl stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //拍摄银行卡正面
                case 100010:
                    // The photo is shown at once, before the upload answers, and it stays on
                    // screen even if the upload then fails.
                    positiveImage.setBackgroundDrawable(PhotoUtils.loadScaledDrawable
                            ("bankcardposition", 200, false));
                    //拍摄银行卡后上传
                    uploadImage(PhotoUtils.getPngFile("bankcardposition"));
                    break;
            }
        }
    }

    /**
     * 拍照后上传
     *
     * @param file
     */
    public void uploadImage(File file) {
        // Both callbacks receive this dialog and each one closes it. It is shown before the
        // request is queued, and the file goes up under the form field "filedata".
        final LoadingDialog dialog = new LoadingDialog(context);
        UploadRequest uploadRequest = new UploadRequest(ApiUrls.getJsonUploadUrl(), new UploadFailureCallback(this, dialog), new UploadSuccessCallback(this, dialog), "filedata", file, null);
        CommonUtil.showDialog(dialog);
        RequestManager.addRequest(uploadRequest);
    }

}
