/*
 * Handles a failed image upload for DemoActivity: it closes the upload dialog, sets the activity's
 * url to an empty string and asks the user to upload again.
 */
package com.ixletra.shoushua.activity;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.ixletra.shoushua.util.log.ToastHelper;

class UploadFailCallback implements Response.ErrorListener {
		private final DemoActivity activity;
		private final Dialog dialog;

		UploadFailCallback(DemoActivity activity, Dialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			dialog.dismiss();
			activity.url = "";
			ToastHelper.showUsingUtil(activity.context, "上传失败,请重新上传");
		}
	}
