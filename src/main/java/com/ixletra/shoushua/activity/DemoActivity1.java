/*
 * Shows a signature screen with a pad, the current time, an amount field, and clear and next
 * buttons. initData uses tv_time and signaturePad, so it must run after initViews has found them.
 * The listeners it registers share the package-private signaturePad field: ClearSignatureListener
 * wipes it, and NextSignatureListener reads the signature and moves on to DemoActivity. The top
 * back button is hidden, and the back key only shows a toast asking for a signature.
 */
package com.ixletra.shoushua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixletra.shoushua.activity.base.BaseActivity;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.view.signature.views.SignaturePad;
import com.ixletra.woshua.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 电子签名
 */
public class DemoActivity1 extends BaseActivity {
	private TextView tv_time;
	private TextView tv_amount;
	private TextView tv_signature;
	SignaturePad signaturePad;
	private String activityType;

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.act_signature;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
		tv_signature = (TextView) findViewById(R.id.text_signature_one);
		tv_time = (TextView) findViewById(R.id.text_time);
		tv_amount = (TextView) findViewById(R.id.text_amount);
		findViewById(R.id.img_back_top).setVisibility(View.GONE);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		activityType = getIntent().getStringExtra("ACTIVITY_TYPE");
		findViewById(R.id.img_back_top).setOnClickListener(this);
		// "HH" is the 24-hour clock, and two spaces separate date and time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		String currentTime = sdf.format(new Date());
		tv_time.setText(currentTime);
		findViewById(R.id.btn_clear).setOnClickListener(new ClearSignatureListener(this));
		findViewById(R.id.btn_drmineim).setOnClickListener(new NextSignatureListener(this));
		signaturePad.setOnSignedListener(new SignaturePadListener(this));
	}

	/**
	 * Returns false without calling super, so this activity consumes no key-down event itself.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_top:
			// Returns result code 65538 with an empty "result" extra to the caller, then finishes;
			// initViews hides this button, so this runs only if it is made visible again.
			Intent Intent = new Intent();
			Intent.putExtra(("result"), "");
			setResult(65538, Intent);
			finish();
			break;
		}
	}

	/**
	 * Replaces the default back behavior, so pressing back shows a toast instead of closing the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		ToastHelper.showUsingUtil(context, "请签名，点击下一步...");
	}
}
