/*
 * Screen for photographing and uploading the front and back of an identity card. Capture, upload
 * and submission are handed to IdCardPhotoHelper, which calls back through IdCardPhotoCallback.
 * The activity only updates its two labels and images and navigates after submission. The helper
 * saves its state in the instance-state bundle and gets the first chance at handling activity
 * results.
 */
package com.daldetec.loan.v2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.core.MainFlowNavigator;
import com.daldetec.loan.photoupload.IdCardPhotoCallback;
import com.daldetec.loan.photoupload.IdCardPhotoHelper;
import com.daldetec.loan.ui.BaseActivity;

public class UploadIDCardActivity extends BaseActivity implements IdCardPhotoCallback {

	private TextView positiveText;
	private TextView mixText;
	private ImageView positiveImage;
	private ImageView mixImage;

	private IdCardPhotoHelper presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppd_v2_activity_upload_idcard);
		initServices();

		// Created after the views are bound, since its callbacks update them. The
		// savedInstanceState it receives is null on a fresh start.
		presenter = new IdCardPhotoHelper(this, this, savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The helper's state goes into the same bundle that onCreate later hands back to it.
		presenter.saveState(outState);
	}

	private void initServices() {

		initTitleBar();

		positiveText = (TextView) findViewById(R.id.idcard_positive_text);
		mixText = (TextView) findViewById(R.id.idcard_mix_text);
		positiveImage = (ImageView) findViewById(R.id.posttive_img);
		mixImage = (ImageView) findViewById(R.id.mix_img);
	}

	@Override
	public void onPhotosUploaded(String frontUploadedUrl, String holdUploadedUrl, String backUploadedUrl) {
		// The hold-photo URL does not change the screen; only the front and back URLs switch a
		// label to black and its image to the done drawable.
		if (!TextUtils.isEmpty(frontUploadedUrl)) {
			positiveText.setTextColor(getResources().getColor(R.color.ppd_black));
			positiveImage.setImageResource(R.drawable.ppd_positive_down);
		}
		if (!TextUtils.isEmpty(backUploadedUrl)) {
			mixText.setTextColor(getResources().getColor(R.color.ppd_black));
			mixImage.setImageResource(R.drawable.ppd_mix_down);
		}
	}

	@Override
	public void onSubmitted() {
		// After submission, the main flow navigator picks the next screen, and this one closes.
		MainFlowNavigator.getInstance().navigate(this);
		finish();
	}

	public void onBtnClick(View view) {

		int id = view.getId();

		if (id == R.id.upload_idcard_positive) {
			presenter.takeFrontPhoto();
		} else if (id == R.id.upload_idcard_mix) {
			presenter.takeBackPhoto();
		} else if (id == R.id.submit_btn) {
			presenter.submit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results the helper does not claim fall back to the default handling.
		if (!presenter.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected String getTitleText() {
		return "上传身份证";
	}

	@Override
	protected void onDestroy() {
		// The helper is released before the activity's own teardown.
		presenter.release();
		super.onDestroy();
	}
}
