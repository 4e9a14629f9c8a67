/*
 * Confirm button that closes its dialog and then opens ActVerified from the mine fragment.
 */
package com.ixletra.shoushua.activity.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixletra.shoushua.activity.verified.ActVerified;

class MineVerifiedConfirmListener implements DialogInterface.OnClickListener {
    final FragmentMine mine;

    MineVerifiedConfirmListener(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mine.startActivity(new Intent(mine.activity, ActVerified.class));
    }
}
