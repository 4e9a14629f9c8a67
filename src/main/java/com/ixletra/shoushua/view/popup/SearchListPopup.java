/*
 * Bottom popup listing strings on a wheel, with an optional search box that narrows the list. The
 * constructor keeps the full list in sourceItems and shows it through filterItems. Once
 * setSearchVisible(true) attaches the text watcher, every edit filters sourceItems again by
 * substring. Wheel selections reach the caller's StatusListener through SearchWheelListener, which
 * reads filtered, and a touch lifted above the layout dismisses the popup.
 */
package com.ixletra.shoushua.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixletra.shoushua.listener.StatusListener;
import com.ixletra.shoushua.view.WheelView;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListPopup extends PopupWindow {

	private WheelView wheel;
	private TextView titleView;
	private ImageView closeButton;

	private Context context;
	private EditText searchInput;
	private TextWatcher textWatcher = new SearchTextWatcher(this);

	View contentView;
	List sourceItems;
	List filtered;

	public SearchListPopup(Activity context, List items, String title,
			StatusListener selectListener) {
		super(context);

		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_grounds, null);
		titleView = (TextView) contentView.findViewById(R.id.text_title);
		closeButton = (ImageView) contentView.findViewById(R.id.img_close);
		searchInput = (EditText) contentView
				.findViewById(R.id.edt_search_content);
		contentView.findViewById(R.id.img_ok).setOnClickListener(
				new SearchDismissListener(this));

		// 设置wheel滚轮
		wheel = (WheelView) contentView.findViewById(R.id.wv_mcc);
		this.sourceItems = items;
		// The search box is still empty here, and every string contains "", so all items are
		// shown.
		filterItems(items);

		wheel.setOnItemSelectedListener(new SearchWheelListener(this, selectListener));
		titleView.setText(title);
		closeButton.setOnClickListener(new SearchCloseListener(this));

		// 设置视图
		this.setContentView(contentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}

	public void setSearchVisible(boolean visible) {
		if (visible) {
			searchInput.setVisibility(View.VISIBLE);
			// The watcher is added on every call with true and is not removed when the box is
			// hidden.
			searchInput.addTextChangedListener(textWatcher);
			titleView.setVisibility(View.GONE);
		} else {
			searchInput.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps each item that contains the trimmed search text, case-sensitive; items must be
	 * Strings. For example, [apple, grape, kiwi] with "ap" gives [apple, grape]. An empty result
	 * becomes one blank entry, so the wheel always has an item.
	 */
	public void filterItems(List items) {
		String keyword = searchInput.getText().toString().trim();
		filtered = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			if (((String) items.get(i)).contains(keyword)) {
				filtered.add(items.get(i));
			}
		}

		if (filtered.size() < 1) {
			filtered.add("");
		}
		// SearchWheelListener reads filtered at index - 1 for each selection this wheel reports.
		wheel.setOffset(1);
		wheel.setSeletion(0);
		wheel.setItems(filtered);
	}

}
