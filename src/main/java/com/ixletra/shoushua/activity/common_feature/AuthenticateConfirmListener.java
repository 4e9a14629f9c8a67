/*
 * Positive-button handler for the confirmation dialog in ActWithdrawalAccountList: it starts
 * ActAuthenticateChange from that activity's context without finishing the list screen.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixletra.shoushua.activity.changebankcard.ActAuthenticateChange;

class AuthenticateConfirmListener implements android.content.DialogInterface.OnClickListener {

    final ActWithdrawalAccountList activity;

    AuthenticateConfirmListener(ActWithdrawalAccountList actwithdrawalaccountlist)
    {
        activity = actwithdrawalaccountlist;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog and the button index are not used; every confirm click opens the same screen.
        activity.startActivity(new Intent(activity.context, ActAuthenticateChange.class));
    }
}
