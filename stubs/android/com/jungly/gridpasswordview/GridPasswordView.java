/*
 * Stand-in for GridPasswordView (com.jungly:gridPasswordView), which no registry serves. The app only
 * inflates it in its password dialog and hands it a listener; this keeps that listener.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GridPasswordView extends LinearLayout {
	private OnPasswordChangedListener listener;

	public GridPasswordView(Context context) {
		super(context);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	public interface OnPasswordChangedListener {
		void onTextChanged(String psw);

		void onInputFinish(String psw);
	}
}
