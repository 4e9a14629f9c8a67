/*
 * Profile tab fragment that shows the session user's name, phone and avatar, and sends each
 * profile row click to its screen or a confirmation dialog. Tapping the avatar starts the camera,
 * which writes to Constants.CameraImagePath. On an OK result the photo is decoded by BitmapUtils
 * with a 720 by 720 target, saved and shown, and avatarUploadTask runs on a new thread.
 * queryAccount sends the edit-photo request behind a loading dialog, and loadAvatar fetches an
 * image URL through the shared Volley ImageLoader into MineImageLoadCallback.
 */
package com.ixletra.shoushua.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseFragment;
import com.ixletra.shoushua.activity.common_feature.ActAboutUs;
import com.ixletra.shoushua.activity.common_feature.ActInstructionsForUse;
import com.ixletra.shoushua.activity.common_feature.ActPaymentDevice;
import com.ixletra.shoushua.activity.common_feature.ActTransactionDetails;
import com.ixletra.shoushua.activity.common_feature.ActWithdrawalAccountList;
import com.ixletra.shoushua.activity.login.ActChangePassword;
import com.ixletra.shoushua.activity.verified.ActVerified;
import com.ixletra.shoushua.activity.verified.ActVerifieds;
import com.ixletra.shoushua.util.BitmapUtils;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.model.SessionConfig;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.view.RoundImageView;
import com.ixletra.woshua.R;

import java.io.File;

/**
 * Depends on BaseFragment for activity, findView and ensureLogin; refreshUserInfo must run after
 * initViews, because it writes into nameText and phoneText.
 */
public class FragmentMine extends BaseFragment {

    private TextView nameText;
    private TextView phoneText;
    String avatarUrl;
    RoundImageView avatarView;
    /**
     * A single Runnable; each accepted camera result wraps it in a new Thread.
     */
    Runnable avatarUploadTask = new AvatarUploadTask(this);
    Handler handler = new MineHandler(this);

    @Override
    protected View createView() {
        return getInflater().inflate(R.layout.fragment_nime, null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        nameText = (TextView) findView(R.id.tv_name);
        phoneText = (TextView) findView(R.id.tv_phone);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // All rows share this fragment's onClick, which switches on the view id.
        findView(R.id.ll_account_bank).setOnClickListener(this);
        findView(R.id.iv_traninfo).setOnClickListener(this);
        findView(R.id.iv_verified).setOnClickListener(this);
        findView(R.id.iv_use).setOnClickListener(this);
        findView(R.id.iv_feedback).setOnClickListener(this);
        findView(R.id.iv_about_us).setOnClickListener(this);
        findView(R.id.img_ModifyAvatar).setOnClickListener(this);
        findView(R.id.iv_exit).setOnClickListener(this);
        findView(R.id.ll_device).setOnClickListener(this);
        findView(R.id.tv_change_pwd).setOnClickListener(this);

        // The same view registered as the img_ModifyAvatar click target is kept here so that
        // onActivityResult can show the new photo in it.
        avatarView = (RoundImageView)findView(R.id.img_ModifyAvatar);
    }

    public void refreshUserInfo() {
        // The name is written only when the session holds a non-empty true name; otherwise
        // nameText keeps what it showed before. Phone and avatar are refreshed on every call.
        if (UserSession.getInstance().getTrueName() != null && !UserSession.getInstance().getTrueName().equals("")) {
            nameText.setText(ensureLogin().getTrueName());
        }
        phoneText.setText(ensureLogin().getUserName());
        // An empty photo URL makes loadAvatar skip the request, leaving the current image.
        loadAvatar(ensureLogin().getPhoto());
    }
    @Override
    public void onClick(View v) {
        // Fetched for every click, but only the verification branch reads it.
        SessionConfig config = SessionConfig.getInstance();
        switch (v.getId()) {
            case R.id.ll_account_bank:
                startActivity(new Intent(activity, ActWithdrawalAccountList.class));
                break;

            case R.id.ll_device://电签设备
                startActivity(new Intent(activity,ActPaymentDevice.class));
                break;

            case R.id.iv_traninfo:
                startActivity(new Intent(activity,ActTransactionDetails.class));
                break;

            case R.id.iv_verified:
                // Status "0" offers a resubmit dialog, "3" opens ActVerifieds, "2" shows an
                // under-review toast, and anything else, including null, opens ActVerified. equals
                // is called on the literal, so a null status cannot throw.
                String values = config.getTrueNameStatus();
                if("0".equals(values)){
                    AlertDialog.Builder builder_1 = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                    builder_1.setMessage("实名认证失败，是否重新提交。");
                    builder_1.setTitle(null);
                    builder_1.setPositiveButton("确认", new MineVerifiedConfirmListener(this));
                    builder_1.setNegativeButton("取消", new MineCancelListener(this));
                    AlertDialog builder1 = builder_1.create();
                    builder1.show();
                }else{
                    if("3".equals(values)){
                        startActivity(new Intent(activity, ActVerifieds.class));
                    }else if("2".equals(values)){
                        ToastHelper.showUsingUtil(activity, "实名认证审核中");
                    }else{
                        startActivity(new Intent(activity, ActVerified.class));
                    }
                }
                break;

            case R.id.iv_use:
                startActivity(new Intent(activity, ActInstructionsForUse.class));
                break;

            case R.id.iv_feedback:
                showServiceDialog();
                break;

            case R.id.iv_about_us:
                startActivity(new Intent(activity, ActAboutUs.class));
                break;

            case R.id.img_ModifyAvatar:
                // The camera writes the photo to Constants.CameraImagePath, and the result handler reads
                // it back from that file, not from the returned Intent.
                Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.CameraImagePath)));
                // 10007 is the request code that onActivityResult matches to show and upload the
                // photo.
                startActivityForResult(it,10007);
                break;

            case R.id.tv_change_pwd:
                startActivity(new Intent(activity, ActChangePassword.class));
                break;

            case R.id.iv_exit:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("是否退出");
                builder.setTitle(null);
                builder.setPositiveButton("确认", new MineLogoutListener(this));
                builder.setNegativeButton("否", new MineDismissListener(this));
                AlertDialog alDialog = builder.create();
                alDialog.show();
                break;
        }
    }

    /**
     * 是否确定致电客服
     */
    public void showServiceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage("致电客服"+"400-000-0000");
        builder.setTitle(null);
        builder.setPositiveButton("确认", new MineCallConfirmListener(this));
        builder.setNegativeButton("否", new MineCloseListener(this));
        AlertDialog builder3 = builder.create();
        builder3.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled or failed captures return here before any file is
        // read.
        if (resultCode != -1)
            return;
        // This runs for every OK result before the request code is checked, so any request code
        // leads to reading Constants.CameraImagePath.
        Bitmap thumbnailBitMap = BitmapUtils.decodeScaledBitmap(Constants.CameraImagePath,720,720,true);
        // The scaled bitmap is passed to BitmapUtils.saveToFile with Constants.ExternalStorageRoot
        // and "images" before it is displayed.
        BitmapUtils.saveToFile(thumbnailBitMap,Constants.ExternalStorageRoot,"images");
        switch (requestCode){
            case 10007:
                avatarView.setImageBitmap(thumbnailBitMap);
                // Starting a separate thread keeps avatarUploadTask off the thread that delivers
                // this result.
                Thread avatarUploadThread = new Thread(avatarUploadTask);
                avatarUploadThread.start();
                break;
        }

    }

        /**
         * Sends the edit-photo request for pdsUsername; the dialog is shown before the request is
         * queued and is passed to MineUploadCallback together with this fragment.
         */
        public void queryAccount(String pdsUsername){

        final Dialog dialog = new LoadingDialog(activity);
        JsonApiRequest request = new JsonApiRequest(activity,
                ApiUrls.getEditPhotoUrl(), RequestParams.editPhotoParams(pdsUsername),
                new MineUploadCallback(this,dialog));

        dialog.show();
        RequestManager.addRequest(request);

        }

    public void loadAvatar(String avatarUrl){
        // TextUtils.isEmpty covers both null and empty, so either one skips the image request.
        if (!TextUtils.isEmpty(avatarUrl)){

            // Uses the shared ImageLoader from RequestManager, which delivers the result to
            // MineImageLoadCallback.
            RequestManager.getImageLoader().get(avatarUrl, new MineImageLoadCallback(this));
        }
    }


}
