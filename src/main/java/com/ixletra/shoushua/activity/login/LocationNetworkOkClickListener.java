/*
 * Positive-button listener for LocationHandler's alert on error code "4" (network failure); a
 * click only dismisses that dialog.
 */
package com.ixletra.shoushua.activity.login;

import android.content.DialogInterface;

class LocationNetworkOkClickListener implements DialogInterface.OnClickListener{

    final LocationHandler handler;

    LocationNetworkOkClickListener(LocationHandler hl){
        handler = hl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
