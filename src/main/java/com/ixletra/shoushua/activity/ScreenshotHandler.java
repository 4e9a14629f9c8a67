/*
 * Runs DemoActivity's save-then-upload sequence through two message codes, reading and writing the
 * activity's imagePath, saved, progressDialog and handler fields. Message 0 builds a PNG path,
 * saves the ScrollView sl_lll there and queues message 1. Message 1 closes the loading dialog and
 * uploads the file if saving worked. Message 1 relies on the state that message 0 leaves, so 0
 * must come first.
 */
package com.ixletra.shoushua.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.ScreenshotSaver;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

import java.io.File;

/**
 * 0: 保存截图；1: 上传已保存的截图
 */
class ScreenshotHandler extends Handler {
    private final DemoActivity activity;

    ScreenshotHandler(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                // The path is external storage + "/DCIM/Camera/" + the app name +
                // CommonUtil.formatDateShort of the current milliseconds + ".png".
                activity.imagePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/"
                        + activity.getResources().getString(R.string.app_name) + CommonUtil.formatDateShort("" + System.currentTimeMillis())
                        + ".png";
                activity.saved = ScreenshotSaver.saveScreenshot((ScrollView) activity.findViewById(R.id.sl_lll), activity, new File(activity.imagePath));
                Message next = new Message();
                try {
                    // Blocks the handler's thread for 200 ms before message 1 is queued.
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                next.what = 1;
                activity.handler.sendMessage(next);
                break;
            }
            case 1:
                activity.progressDialog.dismiss();
                // When saving failed, no upload starts and only a failure toast is shown.
                if (activity.saved) {
                    ToastHelper.showUsingUtil(activity.context, "图片保存成功" + activity.imagePath);
                    activity.uploadImage(new File(activity.imagePath));
                    break;
                }
                ToastHelper.showUsingUtil(activity.context, "图片保存失败");
                break;
            default:
                break;
        }
    }
}
