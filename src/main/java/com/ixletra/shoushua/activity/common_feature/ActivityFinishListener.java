/*
 * Finishes the activity reached through the stored callback's activity field whenever any dialog
 * button is clicked.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.content.DialogInterface;

class ActivityFinishListener implements DialogInterface.OnClickListener {
	ImageDownloadCallback activity;

	ActivityFinishListener(ImageDownloadCallback activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.activity.finish();
	}
}
