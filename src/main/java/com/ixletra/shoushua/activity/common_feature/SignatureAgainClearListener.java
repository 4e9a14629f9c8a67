/*
 * Click listener that clears the re-sign screen's signature pad.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.view.View;

class SignatureAgainClearListener implements View.OnClickListener {
    ActSignatureAgain againActivity;

    SignatureAgainClearListener(ActSignatureAgain activity){
        this.againActivity=activity;
    }

    @Override
    public void onClick(View v) {
        againActivity.signaturePad.clear();

    }
}
