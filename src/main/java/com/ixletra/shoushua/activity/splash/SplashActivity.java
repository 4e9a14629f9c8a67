/*
 * Decides at launch which screen comes next. It reads the isFirstIn flag from the first_pref
 * preferences and posts a message to SplashHandler, which calls goToGuide on a first run and
 * goToStart otherwise. Both targets finish this activity, so it leaves the back stack.
 */
package com.ixletra.shoushua.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.ixletra.shoushua.activity.login.ActStart;

public class SplashActivity extends Activity {
	
	boolean isFirstIn = false;
	
	private Handler handler = new SplashHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout layout = new LinearLayout(this);
		setContentView(layout);
		checkFirstLaunch();
	}

	private void checkFirstLaunch() {
		// 读取SharedPreferences中记录的是否首次运行标识
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE); // 取得相应的值，如果没有该值说明还未写入，
		// A missing key yields true, so a fresh install counts as a first run until the guide's
		// start button writes false.
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		Message msg = new Message();
		// 判断程序是否第一次运行，如果是第一次运行则跳转到引导界面，否则跳转到启动界面
		if (!isFirstIn) {
			msg.what = 1000;
		}else{
			msg.what = 1001;
		}
		// Sending through the handler runs the navigation on a later turn of the main looper
		// instead of inside onCreate.
		handler.sendMessage(msg);
	}

	final void goToStart() {
		Intent startActivity = new Intent(SplashActivity.this, ActStart.class);
		SplashActivity.this.startActivity(startActivity);
		SplashActivity.this.finish();
	}

	final void goToGuide() {
		Intent mainActivity = new Intent(SplashActivity.this, GuideActivity.class);
		SplashActivity.this.startActivity(mainActivity);
		SplashActivity.this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		//JPush onResume()
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		//JPush onPause()
		JPushInterface.onPause(this);
	}
}
