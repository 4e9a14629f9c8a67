/*
 * Click handler for the discover button of an ActJHLCredit activity. Each click flips the
 * activity's shared scanning flag. It either starts a fresh scan with the button relabelled to
 * stop, or stops the current scan with the label set back to search.
 */
package com.ixletra.shoushua.activity.consumption;

import android.view.View;

class SearchToggleListener implements View.OnClickListener {

    final ActJHLCredit credit;

    SearchToggleListener(ActJHLCredit paramActJHLCredit) {
        this.credit = paramActJHLCredit;
    }

    @Override
    public void onClick(View view) {
        if (!this.credit.scanning) {
            // Clearing and refreshing the list before the scan starts keeps results from an
            // earlier scan out of the new one.
            this.credit.deviceList.clear();
            this.credit.deviceListAdapter.notifyDataSetChanged();
            this.credit.scanning = true;
            this.credit.bluetoothManager.startScan(null, 60, 1);
            this.credit.discoverButton.setText("停止");
            return;
        }
        this.credit.scanning = false;
        this.credit.discoverButton.setText("搜索");
        this.credit.bluetoothManager.stopScan();
    }
}
