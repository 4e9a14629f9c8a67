/*
 * Collects three identity photos for real-name verification, uploads each one as soon as it is
 * taken, then binds the bank card described by the ReceiptInfo passed in the "info" extra. Tapping
 * a preview starts the camera with request code 1001, 1002 or 1003. onActivityResult uses that
 * code to pick the preview, the photo file and pickedSide before it calls uploadImage. The three
 * image ids in static Constants fields are state shared across the flow: they are cleared in
 * initViews and onDestroy, checkAndBindCard will not go on while any of them is empty, and
 * submitVerifyInfo sends all three.
 */
package com.ixletra.shoushua.activity.verified;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.net.UploadRequest;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

import java.io.File;

public class ActUploadDocuments extends BaseTopActivity {
	private Button rightButton3;
	Dialog uploadDialog;
	Dialog bindingDialog;
	com.ixletra.shoushua.model.ReceiptInfo info;
	Runnable uploadRunnable = new ImageUploadTask(this);
	Handler uploadHandler = new UploadHandler(this);

	@Override
	public String getTopTitle() {
		return "证件上传";
	}

	@Override
	public int getLayoutId(Bundle state) {
		return R.layout.activity_upload_documents;

	}

	@Override
	public void initViews(Bundle state) {

		imgNegative = (ImageView) findViewById(R.id.img_id_card_Negative);

		imgPositive = (ImageView) findViewById(R.id.img_id_card_Positive);

		imgIdCardAll = (ImageView) findViewById(R.id.img_id_card_all);
		rightButton3 = (Button) findViewById(R.id.btn_right);
		// Cleared on entry so that image ids left over from an earlier visit cannot pass the
		// all-three check in checkAndBindCard.
		Constants.negativeImageId = "";
		Constants.positiveImageId = "";
		Constants.handHeldImageId = "";
		// checkAndBindCard and submitVerifyInfo both read info, so the starting intent must carry
		// a ReceiptInfo under "info".
		info = (com.ixletra.shoushua.model.ReceiptInfo) getIntent().getSerializableExtra("info");
	}

	@Override
	public void initData(Bundle state) {
		super.initData(state);
		rightButton3.setText("拍照指南");
		rightButton3.setVisibility(View.VISIBLE);
		rightButton3.setOnClickListener(this);

		imgIdCardAll.setOnClickListener(this);
		imgNegative.setOnClickListener(this);
		imgPositive.setOnClickListener(this);
		imgAll = (ImageView) findViewById(R.id.img_all);
		findViewById(R.id.btn_next).setOnClickListener(this);
		// Both loading dialogs are built once and shown when their request is queued: the binding
		// dialog for the bank card request, the upload dialog for the verification request.
		bindingDialog = new com.ixletra.shoushua.util.LoadingDialog(context).setLoadingText("绑定银行卡中...");
		uploadDialog = new com.ixletra.shoushua.util.LoadingDialog(context).setLoadingText("上传认证信息中...");
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return is handled, so a cancelled camera leaves the previews and ids
		// unchanged and uploads nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1001:
					// 手持
					pickedSide = 1;
					// The hand-held photo is loaded scaled through loadScaledDrawable with 150 and
					// true, while the two card sides use getThumbnail. Each file key here must
					// match the one passed to buildCameraIntent in onClick, or the wrong file is
					// read.
					imgIdCardAll.setBackground(com.ixletra.shoushua.util.PhotoUtils.loadScaledDrawable("idcardall", 150, true));
					photoFile = com.ixletra.shoushua.util.PhotoUtils.getPngFile("idcardall");
					break;

				case 1002:
					pickedSide = 2;
					imgNegative.setBackground(com.ixletra.shoushua.util.PhotoUtils.getThumbnail("idcardnagitiv"));
					photoFile = com.ixletra.shoushua.util.PhotoUtils.getPngFile("idcardnagitiv");
					break;

				case 1003:
					pickedSide = 3;
					imgPositive.setBackground(com.ixletra.shoushua.util.PhotoUtils.getThumbnail("idcardposition"));
					photoFile = com.ixletra.shoushua.util.PhotoUtils.getPngFile("idcardposition");
					break;

				default:
					break;
			}
			uploadImage(photoFile);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each preview starts the camera with the request code that onActivityResult switches on:
		// 1001 for idcardall, 1002 for idcardnagitiv and 1003 for idcardposition.
		switch (v.getId()) {
			case R.id.btn_next:
				checkAndBindCard();
				break;

			case R.id.img_id_card_Positive:
				startActivityForResult(com.ixletra.shoushua.util.PhotoUtils.buildCameraIntent("idcardposition"), 1003);
				break;

			case R.id.img_id_card_Negative:
				startActivityForResult(com.ixletra.shoushua.util.PhotoUtils.buildCameraIntent("idcardnagitiv"), 1002);
				break;

			case R.id.img_id_card_all:
				// 手持身份证照
				startActivityForResult(com.ixletra.shoushua.util.PhotoUtils.buildCameraIntent("idcardall"), 1001);
				break;
			case R.id.btn_right:
				// 拍照指南
				Intent intent = new Intent(context, ActPhotographsGuide.class);
				startActivity(intent);
				break;
		}
	}

	String pendingToken;

	/**
	 * Sends the holder's name, ID number, an empty string, the three image ids, the phone and the
	 * sex to the real-name endpoint. The dialog is shown before the request is queued, so it is
	 * already visible when the response arrives.
	 */
	public void submitVerifyInfo() {
		JsonApiRequest apiRequest = new JsonApiRequest(
				context,
				ApiUrls.getTrueNameUrl(),
				RequestParams.trueNameParams(info.getName(), info.getIdCard(), "", Constants.negativeImageId, Constants.positiveImageId, Constants.handHeldImageId, info.getPhone(), info.getSex()),
				new UploadIdentityCallback(this)
		);
		uploadDialog.show();
		RequestManager.addRequest(apiRequest);
	}


	private void checkAndBindCard() {
		LogUtil.logError("midcardwom" + Constants.negativeImageId);
		LogUtil.logError("mIdcarUp" + Constants.negativeImageId);
		LogUtil.logError("mHandIdCard" + Constants.handHeldImageId);
		// All three ids are checked before any request is made. Only the first empty id, in the
		// order negative, positive, hand-held, gets a toast, so a user missing two photos is told
		// about one of them at a time.
		if (Constants.negativeImageId.equals("") || Constants.positiveImageId.equals("") || Constants.handHeldImageId.equals("")) {
			if (Constants.negativeImageId.equals("")) {
				ToastHelper.showShortText(context, "身份证正面照未上传或上传失败");
			} else if (Constants.positiveImageId.equals("")) {
				ToastHelper.showShortText(context, "身份证背面照未上传或上传失败");
			} else if (Constants.handHeldImageId.equals("")) {
				ToastHelper.showShortText(context, "手持身份证照未上传或上传失败");
			}
		} else {

			JsonApiRequest apiRequest = new JsonApiRequest(
					context,
					ApiUrls.getBindBankCardUrl(),
					RequestParams.bankSaveParams(
							info.getCardNo(),
							info.getName(),
							info.getSubbranchName(),
							info.getBankName(),
							info.getProvince(),
							info.getCity(),
							info.getUnionCode(),
							info.getSmsCode()
					),
					new SubmitCallback(this)
			);
			bindingDialog.show();
			RequestManager.addRequest(apiRequest);
		}
	}

	Dialog dialog;
	File photoFile;

	public void uploadImage(File file) {
		// A new dialog is made for each upload and handed to both the error handler and the
		// success handler, so the handlers of each upload get the dialog for that upload.
		final LoadingDialog dialog = new LoadingDialog(context).setLoadingText("上传图片中...");
		UploadRequest uploadRequest = new UploadRequest(
				ApiUrls.getJsonUploadUrl(),
				new ImageUploadErrorHandler(this, dialog),
				new ImageUploadSuccessCallback(this, dialog),
				"filedata",
				file,
				null);
		CommonUtil.showDialog(dialog);
		RequestManager.addRequest(uploadRequest);
	}

	int pickedSide = 0;
	public ImageView imgNegative;
	public ImageView imgPositive;
	public ImageView imgIdCardAll;
	public ImageView imgAll;

	/**
	 * Replaces each preview whose id is non-empty with a fixed mipmap picture of that side, and
	 * leaves the previews of empty ids as they are.
	 */
	final void showImages() {
		if (!Constants.handHeldImageId.equals("")) {

			imgIdCardAll.setBackgroundResource(R.mipmap.document_shouchi);

		}

		if (!Constants.positiveImageId.equals("")) {
			imgPositive.setBackgroundResource(R.mipmap.document_zheng);

		}

		if (!Constants.negativeImageId.equals("")) {

			imgNegative.setBackgroundResource(R.mipmap.document_fan);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared again on exit because the fields are static and would otherwise outlive this
		// screen.
		Constants.handHeldImageId = "";
		Constants.positiveImageId = "";
		Constants.negativeImageId = "";
	}

	public void refreshAuthStatus() {
		UserSession session = ensureLogin();
		String jsessionId = session.getJsessionId();
		// The status query is sent only when the session holds a non-empty JSESSIONID; otherwise
		// the method returns without making a request.
		if (TextUtils.isEmpty(jsessionId)) {
			return;
		}
		final LoadingDialog loading = new LoadingDialog(context).setLoadingText("正在更新实名认证状态");
		JsonApiRequest apiRequest = new JsonApiRequest(context, ApiUrls.getTrueNameCheckUrl(),
				RequestParams.baseParams(),
				new VerifyResultCallback(this, loading));

		RequestManager.addRequest(apiRequest);
	}

}
