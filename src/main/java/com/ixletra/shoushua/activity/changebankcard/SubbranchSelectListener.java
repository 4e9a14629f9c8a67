/*
 * Writes the branch picker's result into subbranchView. onMessage sets the given text directly,
 * and onProgress takes the entry of subbranchList at the chosen position.
 */
package com.ixletra.shoushua.activity.changebankcard;

import com.ixletra.shoushua.listener.StatusListener;

class SubbranchSelectListener implements StatusListener {
    final ActAddCountsDetiledChange activity;

    SubbranchSelectListener(ActAddCountsDetiledChange activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        this.activity.subbranchView.setText(message);
    }

    @Override
    public void onProgress(int position) {
        this.activity.subbranchView.setText((CharSequence)this.activity.subbranchList.get(position));
    }
}
