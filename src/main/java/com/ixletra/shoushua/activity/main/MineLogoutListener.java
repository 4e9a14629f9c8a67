/*
 * Confirm button for logging out. AppManager finishes every tracked activity, then LoginActivity
 * is started from the mine fragment.
 */
package com.ixletra.shoushua.activity.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixletra.shoushua.AppManager;
import com.ixletra.shoushua.activity.login.LoginActivity;

class MineLogoutListener implements DialogInterface.OnClickListener {
    final FragmentMine mine;

    MineLogoutListener(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppManager.getInstance().finishAll();
        mine.startActivity(new Intent(mine.activity, LoginActivity.class));
    }
}
