/*
 * Two-step Handler for the sign-requisition screen. Message 0 builds a timestamped PNG path under
 * DCIM/Camera, saves a screenshot of the sl_lll ScrollView there and posts message 1. Message 1
 * closes the progress dialog and uploads the file only if the save worked. The activity's
 * pictureUrl and isSigned carry the result from one step to the next, and the upload callbacks
 * later read pictureUrl.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.ScreenshotSaver;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

import java.io.File;

//签章保存请求监听
class RequisitionSaveHandler extends Handler{
    ActSignRequisitions requisitionActivity;

    RequisitionSaveHandler(ActSignRequisitions activity){
        super();
        this.requisitionActivity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 生成路径
                requisitionActivity.pictureUrl = Environment.getExternalStorageDirectory()
                        + "/DCIM/Camera/" +
                        requisitionActivity.getResources().getString(R.string.app_name_yy)
                        + CommonUtil.formatDateCompact(System.currentTimeMillis() + "")
                        + ".png";
                // 屏幕截图
                requisitionActivity.isSigned = ScreenshotSaver.saveScreenshot(
                        (ScrollView) requisitionActivity.findViewById(R.id.sl_lll),
                        requisitionActivity.context, new File(requisitionActivity.pictureUrl));
                // Message 1 goes through the activity's handler field rather than this, so step 1
                // runs on whatever handler that field holds.
                Message msg1 = new Message();
                try {
                    // The 200 ms sleep blocks this handler's thread, so every other message on its
                    // looper waits as well.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                msg1.what = 1;
                requisitionActivity.handler.sendMessage(msg1);
                break;
            case 1:
                // 取消对话框
                requisitionActivity.progressDialog.dismiss();

                // isSigned here only records whether the screenshot file was written.
                if (requisitionActivity.isSigned) {
                    ToastHelper.showUsingUtil(
                            requisitionActivity.context,
                            "图片保存成功" + requisitionActivity.pictureUrl);
                    // The upload goes to the same file the screenshot was written to.
                    requisitionActivity.uploadSignImage(new File(
                            requisitionActivity.pictureUrl));
                } else {
                    ToastHelper.showUsingUtil(requisitionActivity.context, "图片保存失败");
                }
                break;

        }
    }
}
