/*
 * Closes the Bluetooth dialog held by its ActJHLCredit activity, then finishes that activity, on
 * each click.
 */
package com.ixletra.shoushua.activity.consumption;

import android.view.View;

class DismissAndFinishListener2 implements View.OnClickListener {

    final ActJHLCredit credit;

    DismissAndFinishListener2(ActJHLCredit paramActJHLCredit) {
        this.credit = paramActJHLCredit;
    }

    @Override
    public void onClick(View view) {
        this.credit.bluetoothDialog.dismiss();
        this.credit.finish();
    }
}
