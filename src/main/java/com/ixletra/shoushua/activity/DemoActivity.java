/*
 * Shows a transaction slip screen, fills its text fields with fixed strings, and puts the
 * signature bitmap left in ApiUrls.cachedBitmap into its image view. Right after setup,
 * showProgress opens a loading dialog and queues message 0 on ScreenshotHandler. That message
 * hands the ScrollView and a PNG path to ScreenshotSaver, and then message 1 uploads the file
 * through uploadImage. The handler reads and writes this activity's imagePath, saved,
 * progressDialog and handler fields, and the upload callbacks set url. The next button opens
 * MainActivity and closes this screen.
 */
package com.ixletra.shoushua.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.activity.main.MainActivity;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.net.UploadRequest;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.woshua.R;

import java.io.File;

/**
 * 签购单获取截图
 */
public class DemoActivity extends BaseTopActivity {
	Dialog progressDialog;
	String imagePath = "";
	String url;
	boolean saved = false;
	/**
	 * Built in a field initializer, so it is bound to the looper of the thread that creates the
	 * activity; showProgress and the handler itself both post to it.
	 */
	Handler handler = new ScreenshotHandler(this);

	@Override
	public String getTopTitle() {
		return "交易详情";
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_sign_requisitions;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		findViewById(R.id.btn_next).setOnClickListener(this);
		setTextOrDefault(R.id.text_customer_code, "815832143327");
		setTextOrDefault(R.id.text_customer_code, "831330056510008");
		setTextOrDefault(R.id.text_customer_name, "示例商户");
		setTextOrDefault(R.id.text_bank_card, "622155 **** 2708/S");
		setTextOrDefault(R.id.tv_xiaofei_type, "T+0 消费/SALE");
		setTextOrDefault(R.id.tv_serial_no, "000000771351");
		setTextOrDefault(R.id.text_origin_c_trans_time_str, "2016-10-29 22:32:44");
		setTextOrDefault(R.id.text_amount, "￥:5000.00");
		ImageView img = (ImageView) findViewById(R.id.sale_slip_img);
		// NextSignatureListener stores this bitmap before starting this screen; if nothing was
		// stored, the view gets null.
		img.setImageBitmap(ApiUrls.cachedBitmap);
		showProgress();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:
			startActivity(new Intent(context, MainActivity.class));
			finish();
			break;
		default:
			break;
		}

	}

	private void showProgress() {
		// progressDialog must be set before message 0 is queued, because the handler dismisses it
		// when it reaches message 1.
		progressDialog = new LoadingDialog(context);
		progressDialog.show();
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	/**
	 * 上传图片
	 */
	public void uploadImage(File file) {
		// The same dialog goes to both callbacks, so it is closed on success and on failure alike.
		final Dialog dialog = new LoadingDialog(context).setLoadingText("正在上传图片");
		UploadRequest request = new UploadRequest(ApiUrls.getJsonUploadUrl(), new UploadFailCallback(this, dialog), new UploadSuccessCallback(this, dialog), "filedata", file, null);
		dialog.show();
		RequestManager.addRequest(request);
	}

	/**
	 * 设置 TextView 文本内容
	 */
	private void setTextOrDefault(int id, String content) {
		TextView view = (TextView) findViewById(id);
		if (content == null || content.equals("")) {
			view.setText("没有有效数据");
		} else {
			view.setText(content);
		}
	}
}
