/*
 * FragmentMine dialog button that dismisses the dialog and does nothing else on click.
 */
package com.ixletra.shoushua.activity.main;

import android.content.DialogInterface;

class MineDismissListener implements DialogInterface.OnClickListener {
    final FragmentMine mine;

    MineDismissListener(FragmentMine mine) {
        this.mine = mine;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
