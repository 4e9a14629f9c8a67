/*
 * State that BottomMenuBuilder fills before create() reads it; items holds MenuItem entries in
 * display order.
 */
package com.ixletra.shoushua.util;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuParams {
	Context context;
	String title;
	final List items = new ArrayList();
	String cancelText;
	View.OnClickListener cancelListener;
}
