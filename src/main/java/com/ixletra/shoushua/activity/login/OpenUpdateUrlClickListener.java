/*
 * Button listener for UpdateListener's update dialog: it parses AppConfig.downloadPageUrl and
 * starts an ACTION_VIEW intent for it from the listener's LoginActivity, leaving the dialog open.
 */
package com.ixletra.shoushua.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixletra.shoushua.AppConfig;

class OpenUpdateUrlClickListener implements DialogInterface.OnClickListener {
    final UpdateListener listener;

    OpenUpdateUrlClickListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(AppConfig.downloadPageUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        this.listener.activity.startActivity(it);
    }
}
