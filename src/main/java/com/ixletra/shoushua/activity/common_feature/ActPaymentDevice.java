/*
 * Lists the payment devices bound to the logged-in user and offers to clear this device's cached
 * connection for that account. initData sets up the loading dialog, adapter and list, then calls
 * loadDevices. loadDevices queues a request carrying the user name and passes the results to
 * MyPosListResponseHandler. The next button opens a confirm dialog whose buttons are handled by
 * PaymentDeviceConfirmListener and PaymentDeviceDismissListener.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.adapter.PaymentDeviceAdapter;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.List;

public class ActPaymentDevice extends BaseTopActivity {

	private PullToRefreshListView listView;
	List devices;
	PaymentDeviceAdapter adapter;

	/**
	 * Created with its loading text in initData; loadDevices shows a separate dialog of its own.
	 */
	private LoadingDialog loadingDialog;

	@Override
	public String getTopTitle() {
		return "我的支付设备";
	}

	@Override
	public int getLayoutId(Bundle bundle) {
		return R.layout.activity_paydevice_listview;
	}

	@Override
	public void initViews(Bundle bundle) {

	}

	@Override
	public void initData(Bundle bundle) {
		super.initData(bundle);

		loadingDialog = new LoadingDialog(context);
		loadingDialog.setLoadingText("正在获取信息...");

		// The list view is looked up in initData rather than in initViews, which is left empty.
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		devices = new ArrayList();
		adapter = new PaymentDeviceAdapter(context, devices);
		listView.setAdapter(adapter);

		loadDevices();

		// The activity itself is the click listener. onClick passes every click to the base class
		// first and then handles btn_next.
		findViewById(R.id.btn_next).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:
			AlertDialog.Builder builder = new AlertDialog.Builder(context,  AlertDialog.THEME_HOLO_LIGHT);
			builder.setMessage("是否清除本机该账户连接设备缓存");
			builder.setTitle(null);
			builder.setPositiveButton("确认", new PaymentDeviceConfirmListener(this));
			builder.setNegativeButton("否", new PaymentDeviceDismissListener(this));
			builder.create().show();
			break;
		default:
			break;
		}
	}

	// 刷新列表一起的请求
	public void loadDevices() {

		Dialog dialog = new LoadingDialog(context);
		// ensureLogin supplies the current user, and the user name is the only request parameter.
		String userName = ensureLogin().getUserName();

		JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getMyPosUrl(), RequestParams.userParams(userName),
				new MyPosListResponseHandler(this, dialog));

		dialog.show();
		RequestManager.addRequest(request);

	}

}
