/*
 * Handles the confirm tap on ActSignatureAgain's signature pad. It requires at least
 * AppConfig.platformType strokes, then hands the signature bitmap to ActSignRequisitionAgain
 * through the static ApiUrls.cachedBitmap. It also passes on the amount and transaction extras and
 * finishes the signing screen.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.AppConfig;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

class SignConfirmClickListener implements android.view.View.OnClickListener {

    final ActSignatureAgain activity;

    SignConfirmClickListener(ActSignatureAgain actsignatureagain)
    {
        activity = actsignatureagain;
    }

    @Override
    public void onClick(View view)
    {
        // Fewer strokes than this value shows a toast and keeps the user here; for example, with a
        // value of 3, two strokes are refused.
        if(activity.signaturePad.getDrawLineNumber() < AppConfig.platformType.intValue())
        {
            ToastHelper.showUsingUtil(activity.context, activity.getResources().getString(R.string.signlinetoast));
            return;
        }
        Bitmap bitmap = activity.signaturePad.getSignatureBitmap();
        if(bitmap != null)
        {
            ApiUrls.cachedBitmap = bitmap;
            activity.startActivity((new Intent(activity.context, ActSignRequisitionAgain.class)).putExtra("amount", activity.getIntent().getStringExtra("amount")).putExtra(ActTransactionDetails.TRANSACTION_EXTRA, activity.transaction));
            activity.finish();
            return;
        } else
        {
            // Without a bitmap the next screen still opens, but cachedBitmap keeps whatever it
            // held before and an error toast is shown.
            activity.startActivity((new Intent(activity.context, ActSignRequisitionAgain.class)).putExtra("amount", activity.getIntent().getStringExtra("amount")).putExtra(ActTransactionDetails.TRANSACTION_EXTRA, activity.transaction));
            ToastHelper.showShortText(activity.context, "\u7B7E\u540D\u83B7\u53D6\u51FA\u9519");
            activity.finish();
            return;
        }
    }
}
