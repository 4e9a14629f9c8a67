/*
 * Dialog button listener that closes the dialog whichever button, given as which, was pressed.
 */
package com.ixletra.shoushua.activity.verified;

import android.content.DialogInterface;

class ProtocolDismissListener implements DialogInterface.OnClickListener{
    final ActAuthenticationProtocol activity;
    ProtocolDismissListener(ActAuthenticationProtocol activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
