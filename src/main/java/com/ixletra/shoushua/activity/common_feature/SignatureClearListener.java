/*
 * Click listener that calls clear on the signature activity's pad and does nothing else.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.view.View;

//清除签名
class SignatureClearListener implements View.OnClickListener {
    ActSignature signatureActivity;

    SignatureClearListener(ActSignature activity){
        this.signatureActivity=activity;
    }

    @Override
    public void onClick(View v) {
        signatureActivity.signaturePad.clear();

    }
}
