/*
 * Confirm-button handler for the signature screen. It rejects a signature with fewer strokes than
 * AppConfig.platformType. Otherwise it captures the pad as a bitmap, stores it in the static
 * ApiUrls.cachedBitmap and opens ActSignRequisitions with the incoming customer_type and amount
 * extras, then finishes. The static field carries the bitmap because only the two strings travel
 * in the Intent.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.AppConfig;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

//签名确认按钮监听
class SignatureConfirmListener implements View.OnClickListener {
    ActSignature signatureActivity;

    SignatureConfirmListener(ActSignature activity){
        this.signatureActivity=activity;
    }

    @Override
    public void onClick(View v) {
        // The threshold is whatever AppConfig.platformType holds; below it only the signlinetoast
        // message is shown and the screen stays open.
        if (signatureActivity.signaturePad.getDrawLineNumber() <
                AppConfig.platformType) {

            ToastHelper.showUsingUtil(
                    signatureActivity.context,
                    signatureActivity
                            .getResources()
                            .getString(
                                    R.string.signlinetoast));
        } else {
            Bitmap bitmap = signatureActivity.signaturePad.getSignatureBitmap();
            if (bitmap != null) {
                // The bitmap is stored before the next screen starts, so it is already there when
                // that screen looks for it.
                ApiUrls.cachedBitmap = bitmap;
                signatureActivity
                        .startActivity(new Intent(
                                signatureActivity.context,
                                ActSignRequisitions.class)
                                .putExtra(
                                        "customer_type",
                                        signatureActivity
                                                .getIntent()
                                                .getStringExtra(
                                                        "customer_type"))
                                .putExtra(
                                        "amount",
                                        signatureActivity
                                                .getIntent()
                                                .getStringExtra(
                                                        "amount")));
                // Finishing removes the signature screen from the back stack, so pressing back on
                // the requisition screen does not return here.
                signatureActivity.finish();
            } else {
                // With no bitmap the requisition screen still opens with the same extras, and
                // cachedBitmap keeps whatever it held before.
                signatureActivity
                        .startActivity(new Intent(
                                signatureActivity.context,
                                ActSignRequisitions.class)
                                .putExtra(
                                        "customer_type",
                                        signatureActivity
                                                .getIntent()
                                                .getStringExtra(
                                                        "customer_type"))
                                .putExtra(
                                        "amount",
                                        signatureActivity
                                                .getIntent()
                                                .getStringExtra(
                                                        "amount")));
                // The error toast is shown after the next screen has been started, just before
                // this one finishes.
                ToastHelper.showShortText(
                        signatureActivity.context, "签名获取出错");
                signatureActivity.finish();
            }
        }
    }
}
