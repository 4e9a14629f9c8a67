/*
 * Sets up app-wide shared objects once when the process starts: it reads the app name, creates a
 * Volley request queue, initialises RequestManager, and fetches a layout inflater and the private
 * "USERDATA" preferences. It then registers crash reporting and starts JPush push messaging with
 * debug logging off.
 */
package com.ixletra.shoushua;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.LayoutInflater;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pgyersdk.crash.PgyCrashManager;
import com.ixletra.shoushua.net.RequestManager;

public class APP extends Application {

	/**
	 * These static fields stay null until onCreate runs, so code that runs before the Application
	 * is created must not read them.
	 */
	public static SharedPreferences preferences;
	public static LayoutInflater inflater;
	public static RequestQueue apiClient;
	public static String appName;


	@Override
	public void onCreate() {
		super.onCreate();

		// The name comes from the R class of the com.ixletra.woshua package, not from this
		// package.
		appName = getResources().getString(com.ixletra.woshua.R.string.app_name);
		apiClient = Volley.newRequestQueue(this);//初始化网络请求

		RequestManager.init(this);

		inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		preferences = getSharedPreferences("USERDATA", MODE_PRIVATE);

		//初始化蒲公英，用来收集崩溃信息
		PgyCrashManager.register(this);

		//初始化jPush  关闭调试模式
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);

		com.daldetec.loan.b_2.a().a(this);
	}
}
