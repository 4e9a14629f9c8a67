/*
 * Dispatches integer message codes 0 to 10 to steps of the card payment screen, running each one
 * on this handler's looper thread. The Bluetooth and network callbacks pass these same codes to
 * activity.sendHandlerMessage. Several codes read a field set just before the send, such as
 * statusText, pin or lastMessage, so that field must be assigned before its code is posted. Codes
 * outside 0 to 10 are ignored.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.util.LoadingDialog;

class ActivityMessageHandler extends Handler {

    final ActJHLCredit activity;

    ActivityMessageHandler(ActJHLCredit activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Replaces any existing loading dialog, dismissing it first if it is showing, then
            // posts 6 so the new dialog is shown and statusText is cleared in a later pass.
            case 0:
                if (activity.loadingDialog != null) {
                    if (activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    activity.loadingDialog = null;
                }
                activity.loadingDialog = new LoadingDialog(activity.context).setLoadingText(activity.statusText);
                activity.sendHandlerMessage(6);
                break;
            case 1:
                activity.signIn();
                break;
            case 2:
                activity.submitTransaction(activity.params);
                break;
            case 3:
                activity.deviceListAdapter.notifyDataSetChanged();
                break;
            case 4:
                activity.requestCardInfo();
                break;
            // pin carries the sign-in failure message set by SignInResultCallback.
            case 5:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage(activity.pin);
                builder.setTitle("签到失败");
                builder.setNegativeButton("确 定", new DismissDialogListener(this));
                builder.create().show();
                break;
            case 6:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.show();
                }
                activity.statusText = "";
                break;
            // Shows and clears lastMessage, then closes the screen; the reader callbacks use this
            // code for fatal outcomes.
            case 7:
                ToastHelper.showUsingUtil(activity.context, activity.lastMessage);
                activity.lastMessage = "";
                activity.finish();
                break;
            case 8:
                activity.bluetoothDialog.dismiss();
                activity.showError("正在连接蓝牙...");
                break;
            case 9:
                activity.verifyBankCard();
                break;
            case 10:
                activity.showFirstTimeTip();
                break;
        }

    }
}
