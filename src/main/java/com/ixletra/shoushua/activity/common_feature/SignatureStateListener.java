/*
 * Receives signed and cleared events from ActSignatureAgain's signature view and takes no action
 * on either; the stroke check lives in SignConfirmClickListener.
 */
package com.ixletra.shoushua.activity.common_feature;

import com.ixletra.shoushua.view.signature.views.SignatureListener;

class SignatureStateListener implements SignatureListener {

    final ActSignatureAgain activity;

    SignatureStateListener(ActSignatureAgain actsignatureagain)
    {
        activity = actsignatureagain;
    }

    @Override
    public void onSigned()
    {
    }

    @Override
    public void onClear()
    {
    }
}
