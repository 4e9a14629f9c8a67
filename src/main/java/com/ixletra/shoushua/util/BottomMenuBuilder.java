/*
 * Gathers a title and click items into a BottomMenuParams, and create() then builds a full-width
 * dialog pinned to the bottom of the screen. The title, the items and one-pixel dividers are added
 * as views into the inflated container in order. The layout's cancel button gets either the stored
 * cancel listener or one that just dismisses. Items must be added before create(), and each call
 * to create() builds a new dialog from the same params.
 */
package com.ixletra.shoushua.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixletra.woshua.R;

public class BottomMenuBuilder {

	private final BottomMenuParams params;
	private boolean cancelable = true;
	/**
	 * Both flags default to true: shadow selects the shadowed theme, and cancelable lets back
	 * presses and outside touches close the dialog.
	 */
	private boolean shadow = true;

	public BottomMenuBuilder(Context context) {
		params = new BottomMenuParams();
		params.context = context;
	}

	public BottomMenuBuilder setTitle(String str) {
		params.title = str;
		return this;
	}

	public BottomMenuBuilder addItem(String str, View.OnClickListener l) {
		MenuItem item = new MenuItem(str, l);
		params.items.add(item);
		return this;
	}

	public BottomMenuDialog create() {
		BottomMenuDialog dialog = new BottomMenuDialog(params.context, shadow ? R.style.Theme_Light_NoTitle_Dialog
				: R.style.Theme_Light_NoTitle_NoShadow_Dialog);

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.Animation_Bottom_Rising);
		// 设置窗口默认padding
		window.getDecorView().setPadding(0, 0, 0, 0);
		// Full width, wrapped height, bottom gravity and zero decor padding make the menu span the
		// screen edge to edge at the bottom.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);

		View layout = LayoutInflater.from(params.context).inflate(R.layout.dialog_bottom_menu, null);

		TextView btnCancel = (TextView) layout.findViewById(R.id.btn_cancel);

		ViewGroup container = (ViewGroup) layout.findViewById(R.id.lay_container);

		ViewGroup.LayoutParams matchLP = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Divider views are 1 pixel tall regardless of screen density.
		ViewGroup.LayoutParams matchLP1px = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

		// 公用padding
		final float mDensity = params.context.getResources().getDisplayMetrics().density;
		// Converts 12dp to pixels and rounds once. At density 1.5 this gives 18px.
		int padding = (int) (12 * mDensity + 0.5f);

		// title 和 title分割线
		boolean hasTitle = false;
		// An empty or null title adds nothing, and hasTitle stays false so the first item gets the
		// top piece.
		if (!TextUtils.isEmpty(params.title)) {
			hasTitle = true;
			// title
			TextView tv = new TextView(params.context);
			tv.setLayoutParams(matchLP);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xff8f8f8f);
			tv.setText(params.title);
			tv.setTextSize(17);
			tv.setPadding(0, padding, 0, padding);
			tv.setBackgroundResource(R.drawable.common_dialog_selection_selector_top);
			container.addView(tv);

			// title 分割线
			View divider = new View(params.context);
			divider.setLayoutParams(matchLP1px);
			divider.setBackgroundColor(0xffced2d6);
			container.addView(divider);
		}

		// Items are kept in a raw list, so each entry is cast back to MenuItem.
		for (int i = 0; i < params.items.size(); i++) {
			final MenuItem item = (MenuItem) params.items.get(i);
			TextView tv = new TextView(params.context);
			tv.setLayoutParams(matchLP);

			int backgroundResId = R.drawable.common_dialog_selection_selector_center;
			// Background pieces: with a title, the first of several items uses the middle piece.
			// The last of several items uses the bottom piece. A lone item uses the bottom piece
			// under a title, otherwise the singleton piece.
			if (params.items.size() > 1) { // 两条以上
				if (i == 0) { // 首条
					backgroundResId = hasTitle ? R.drawable.common_dialog_selection_selector_center
							: R.drawable.common_dialog_selection_selector_top;
				} else if (i == params.items.size() - 1) {// 末条
					backgroundResId = R.drawable.common_dialog_selection_selector_bottom;
				}
			} else if (params.items.size() == 1) { // 仅一条
				backgroundResId = hasTitle ? R.drawable.common_dialog_selection_selector_bottom
						: R.drawable.common_dialog_selection_selector_singleton;
			}
			tv.setBackgroundResource(backgroundResId);

			tv.setPadding(0, padding, 0, padding);
			tv.setGravity(Gravity.CENTER);
			tv.setText(item.text);
			tv.setTextColor(0xff007aff);
			tv.setTextSize(19);
			// Item clicks go straight to the caller's listener; the dialog stays open unless that
			// listener closes it.
			tv.setOnClickListener(item.listener);
			// 加入item
			container.addView(tv);

			// 加入分割线，最后一条item不需要分割线
			if (i != params.items.size() - 1) {
				View divider = new View(params.context);
				divider.setLayoutParams(matchLP1px);
				divider.setBackgroundColor(0xffced2d6);
				container.addView(divider);
			}
		}

		// A blank cancel text keeps the label from the layout.
		if (!TextUtils.isEmpty(params.cancelText)) { // 取消按钮文字
			btnCancel.setText(params.cancelText);
		}
		if (params.cancelListener != null) { // 取消按钮监听
			btnCancel.setOnClickListener(params.cancelListener);
		} else {
			// Without a stored listener, the cancel button only dismisses the dialog.
			btnCancel.setOnClickListener(new BottomMenuCancelListener(this, dialog));
		}

		dialog.setContentView(layout);

		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setCancelable(cancelable);

		return dialog;
	}
}
