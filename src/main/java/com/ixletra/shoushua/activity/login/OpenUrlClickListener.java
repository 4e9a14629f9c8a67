/*
 * Dialog button listener that opens AppConfig.downloadPageUrl with an ACTION_VIEW intent started
 * from LoginActivity, leaving the choice of app to the system.
 */
package com.ixletra.shoushua.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixletra.shoushua.AppConfig;

class OpenUrlClickListener implements DialogInterface.OnClickListener{

    final LoginActivity activity;

    OpenUrlClickListener(LoginActivity act){
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Uri uri = Uri.parse(AppConfig.downloadPageUrl);
        Intent it = new Intent(Intent.ACTION_VIEW,uri);
        activity.startActivity(it);
    }
}
