/*
 * Closes the hint dialog that ActUploadBankcardAgain shows on entry; it keeps the activity
 * reference, but a click only dismisses the dialog.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final ActUploadBankcardAgain activity;

    DismissClickListener(ActUploadBankcardAgain actuploadbankcardagain)
    {
        activity = actuploadbankcardagain;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
