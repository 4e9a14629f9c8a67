package com.ixletra.shoushua.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MineCallConfirmListener implements DialogInterface.OnClickListener {
    final FragmentMine mine;

    MineCallConfirmListener(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the dialer on the service number shown in the dialog.
        dialog.dismiss();
        mine.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")));
    }
}
