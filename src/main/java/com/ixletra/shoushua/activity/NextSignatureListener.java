/*
 * Handles the next button on the signature screen. It checks how many lines the pad holds, then
 * stores the signature bitmap in ApiUrls.cachedBitmap and opens DemoActivity, passing on the
 * caller's "amount" extra.
 */
package com.ixletra.shoushua.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.AppConfig;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

/**
 * 获取签名图片，点击进入签购单
 */
class NextSignatureListener implements View.OnClickListener {
	private final DemoActivity1 activity;

	NextSignatureListener(DemoActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int size = activity.signaturePad.getDrawLineNumber();
		// A count below AppConfig.platformType only shows a toast and keeps the screen open.
		if (size < AppConfig.platformType) {
			ToastHelper.showUsingUtil(activity.context, activity.getResources().getString(R.string.signlinetoast));
		} else {
			Bitmap mBitmap = activity.signaturePad.getSignatureBitmap();
			// A null bitmap still opens DemoActivity and closes this screen, but leaves
			// cachedBitmap unchanged and adds an error toast.
			if (mBitmap != null) {
				ApiUrls.cachedBitmap = mBitmap;
				activity.startActivity(new Intent(activity.context, DemoActivity.class).putExtra("amount", activity.getIntent().getStringExtra("amount")));
				activity.finish();
			} else {
				activity.startActivity(new Intent(activity.context, DemoActivity.class).putExtra("amount", activity.getIntent().getStringExtra("amount")));
				ToastHelper.showShortText(activity.context, "签名获取出错");
				activity.finish();
			}

		}

	}

}
