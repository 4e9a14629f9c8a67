/*
 * Update-check listener that LoginActivity registers. When an update result arrives, it parses the
 * result into an AppBean and stores the server version name under "appversion". If that name
 * differs from the activity's currentVersion, it clears loginAllowed to block login and shows a
 * non-cancelable dialog with the release notes, whose button opens the download page.
 */
package com.ixletra.shoushua.activity.login;

import android.app.AlertDialog;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.UpdateManagerListener;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.prefs.SpUtil;

class UpdateListener extends UpdateManagerListener {
    final LoginActivity activity;

    UpdateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateAvailable(String result) {
        final AppBean appBean = this.getAppBeanFromString(result);
        LogUtil.logError("触发更新");
        SpUtil.putValue(this.activity.context, "appversion", appBean.getVersionName());
        // The comparison is plain string equality, so "1.2" and "1.2.0" count as different
        // versions and block login.
        if (!appBean.getVersionName().equals(this.activity.currentVersion)) {
            this.activity.loginAllowed = false;
            this.activity.updateDialogBuilder = new AlertDialog.Builder(this.activity)
                .setTitle("更新提示")
                .setMessage(appBean.getReleaseNote())
                .setNegativeButton("确定", new OpenUpdateUrlClickListener(this));
            this.activity.updateDialogBuilder.setCancelable(false);
            // setCancelable(false) leaves the dialog's button as the only way to dismiss it.
            this.activity.updateDialogBuilder.show();
        }
    }

    @Override
    public void onNoUpdateAvailable() {
        LogUtil.logError("未触发更新");
    }
}
