/*
 * Positive-button listener for LocationHandler's alert on error code "12" (location permission
 * denied); a click only dismisses the dialog.
 */
package com.ixletra.shoushua.activity.login;

import android.content.DialogInterface;

class LocationOkClickListener implements DialogInterface.OnClickListener{

    final LocationHandler handler;

    LocationOkClickListener(LocationHandler hl){
        handler = hl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
