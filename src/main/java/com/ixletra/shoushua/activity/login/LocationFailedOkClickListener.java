/*
 * Positive-button listener for the generic location-failure alert that LocationHandler builds; a
 * click only dismisses the dialog it belongs to.
 */
package com.ixletra.shoushua.activity.login;

import android.content.DialogInterface;

class LocationFailedOkClickListener implements DialogInterface.OnClickListener{

    final LocationHandler handler;

    LocationFailedOkClickListener(LocationHandler hl){
        handler = hl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
