/*
 * Dialog button used by FragmentMine that only dismisses its dialog and changes no other state.
 */
package com.ixletra.shoushua.activity.main;

import android.content.DialogInterface;

class MineCancelListener implements DialogInterface.OnClickListener {
    final FragmentMine mine;

    MineCancelListener(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
