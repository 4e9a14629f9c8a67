package com.ixletra.shoushua.activity;

import android.app.Dialog;

import com.b.a.ad;
import com.b.a.x;
import com.ixletra.shoushua.util.log.ToastHelper;

/**
 * Closes the upload dialog, clears url and asks the user to upload again.
 */
class UploadFailCallback implements x {
		private final DemoActivity activity;
		private final Dialog dialog;

		UploadFailCallback(DemoActivity activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void a(ad error) {
			dialog.dismiss();
			// Clears url, so no value from an earlier upload is kept.
			activity.url = "";
			ToastHelper.showUsingUtil(activity.context, "上传失败,请重新上传");
		}
	}
