/*
 * SignatureListener whose onClear and onSigned are both empty, so pad state changes have no effect
 * on the signature activity.
 */
package com.ixletra.shoushua.activity.common_feature;

import com.ixletra.shoushua.view.signature.views.SignatureListener;

//手写签名有无签名监听
class SignatureChangeListener implements SignatureListener {
	ActSignature signatureActivity;

	SignatureChangeListener(ActSignature activity)
	{
		this.signatureActivity=activity;
	}
	@Override
	public void onClear() {

	}

	@Override
	public void onSigned() {

	}
}
