/*
 * Positive button of the clear-device-cache dialog in FragmentReceivables. It overwrites the saved
 * device MAC, device name and MPOS type with empty strings, so the next startCredit finds no type
 * and opens ActSwitchMPOS.
 */
package com.ixletra.shoushua.activity.main;

import android.content.DialogInterface;

import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.util.prefs.SpUtil;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final FragmentReceivables receivables;

    ClearConfirmListener(FragmentReceivables receivables) {
        this.receivables = receivables;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each key is the constant prefix plus the user name, the same per-account keys
        // FragmentReceivables reads.
        SpUtil.putValue(receivables.activity, Constants.deviceMac + receivables.ensureLogin().getUserName(), "");
        SpUtil.putValue(receivables.activity, Constants.deviceName + receivables.ensureLogin().getUserName(), "");
        SpUtil.putValue(receivables.activity, Constants.mposTypeKey + receivables.ensureLogin().getUserName(), "");
    }
}
