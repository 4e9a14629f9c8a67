/*
 * Progress dialog that an outside touch cannot close, shows a default loading message, and skips
 * dismissal when its Activity is finishing or the dialog is not showing.
 */
package com.ixletra.shoushua.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
	private Context context;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
		setCanceledOnTouchOutside(false); // 点击外部不关闭
		setLoadingText("加载中..."); // 默认消息
	}

	private com.android.volley.RequestQueue cancelCallback;
	private boolean cancelOnStop;

	// 设置提示文案
	public LoadingDialog setLoadingText(String str) {
		super.setMessage((CharSequence) str);
		return this;
	}

	@SuppressWarnings("unchecked")
	protected void onStop() {
		if (cancelOnStop && cancelCallback != null) {
			// When enabled and a queue is set, cancels every request in that Volley queue tagged
			// Boolean.TRUE before the dialog stops.
			cancelCallback.cancelAll(Boolean.valueOf(true));
		}
		super.onStop();
	}

	/** 仅在Activity未结束且对话框显示时关闭 */
	public static void dismissSafely(Dialog dialog, Activity activity) {
		if (activity == null || activity.isFinishing() || !dialog.isShowing()) {
			return;
		}
		dialog.dismiss();
	}

	public void dismiss() {
		// The constructor's context must be an Activity, since it is cast here.
		if (context != null && !((Activity) context).isFinishing() && isShowing()) {
			super.dismiss();
		}
	}

}
