/*
 * Shows one message read-only, filled entirely from the title, time and content extras that
 * ActMessage supplies.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.os.Bundle;
import android.widget.TextView;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.woshua.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActMessageInfo extends BaseTopActivity {

	private TextView titleView2;
	private TextView timeView;
	private TextView contentView;

	@Override
	public String getTopTitle() {
		return "信息详情";
	}

	@Override
	public int getLayoutId(Bundle bundle) {
		return R.layout.activity_message_info;
	}

	@Override
	public void initViews(Bundle bundle) {

		titleView2 = (TextView)findViewById(R.id.tv_title);
		timeView = (TextView)findViewById(R.id.tv_time);
		contentView = (TextView)findViewById(R.id.tv_content);

		titleView2.setText(getIntent().getStringExtra("title"));
		// The time extra is a millisecond timestamp string. It is parsed with Long.valueOf, which
		// throws if the extra is missing or not numeric, and is shown as a year-month-day date in
		// the default time zone.
		Date now = new Date(Long.valueOf(getIntent().getStringExtra("time")));
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		timeView.setText(dateFormat.format(now));
		contentView.setText(getIntent().getStringExtra("content"));

	}

}
