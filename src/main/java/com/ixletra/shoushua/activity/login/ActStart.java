/*
 * Launch screen built in code: a LinearLayout becomes the content view and gets the start
 * background image. A background thread then runs StartDelayRunnable, with a StartHandler, created
 * with this activity, held in the handler field.
 */
package com.ixletra.shoushua.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.ixletra.shoushua.activity.base.BaseActivity;
import com.ixletra.woshua.R;

public class ActStart extends BaseActivity{
	Handler handler = new StartHandler(this);
	private LinearLayout rootLayout;
    @Override
	public int getLayoutId(Bundle savedInstanceState) {
		// No layout resource id is given; initViews calls setContentView with rootLayout instead.
		return 0;
	}
	@Override
	public void initViews(Bundle savedInstanceState) {
		rootLayout = new LinearLayout(this);
		setContentView(rootLayout);
	}
	@Override
	public void initData(Bundle savedInstanceState) {
		rootLayout.setBackgroundResource(R.mipmap.start_background);
		new Thread(new StartDelayRunnable(this)).start();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		
	}

}
