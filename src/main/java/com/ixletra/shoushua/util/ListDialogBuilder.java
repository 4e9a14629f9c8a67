/*
 * Builds an AlertDialog whose content is an inflated layout holding an optional custom title and a
 * ListView of text items. Settings go into the wrapped AlertDialog.Builder or into fields.
 * create() assembles the view, adds a button only for each listener given and returns the built
 * dialog.
 */
package com.ixletra.shoushua.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletra.woshua.R;

import java.util.List;

public class ListDialogBuilder {
	private AlertDialog.Builder builder;
	private TextView titleView;
	private ListView listView;
	private List items;
	private Context context;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private String title;
	private String positiveText;
	private String negativeText;
	private boolean useSystemTitle;

	public ListDialogBuilder(Context context, String title, boolean useSystemTitle, List items,
			DialogInterface.OnClickListener positiveListener) {
		// The negative listener is null here, so dialogs built this way have no negative button.
		this(context, title, useSystemTitle, items, positiveListener, null);
	}

	public ListDialogBuilder(Context context, String title, boolean useSystemTitle, List items,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		this.context = context;
		this.items = items;
		this.title = title;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
		this.positiveText = "确定";
		this.negativeText = "取消";
		// The platform builder exists from construction, so setCancelable and setPositiveText must
		// be called before create() to take effect.
		this.builder = new AlertDialog.Builder(this.context);
		this.useSystemTitle = useSystemTitle;
	}

	public void setCancelable(boolean cancelable) {
		this.builder.setCancelable(cancelable);
	}

	public void setPositiveText(String text) {
		this.positiveText = text;
	}

	public AlertDialog create() {
		View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_content, null);
		this.titleView = ((TextView) view.findViewById(R.id.tv_title));
		// A null title hides the custom title view. With useSystemTitle the text goes to the
		// dialog's own title bar and the custom view is hidden; otherwise the custom view shows
		// it. An empty string still shows the custom view.
		if (this.title == null) {
			this.titleView.setVisibility(View.GONE);
		} else if (this.useSystemTitle) {
			this.builder.setTitle(this.title);
			this.titleView.setVisibility(View.GONE);
		} else {
			this.titleView.setText(this.title);
		}
		this.listView = ((ListView) view.findViewById(R.id.lv_content));
		this.listView.setAdapter(new ItemListAdapter(this, this.context, this.items));
		this.listView.setDivider(null);
		this.builder.setView(view);
		if (this.positiveListener != null)
			this.builder.setPositiveButton(this.positiveText, this.positiveListener);
		if (this.negativeListener != null)
			this.builder.setNegativeButton(this.negativeText, this.negativeListener);
		return this.builder.create();
	}
}
