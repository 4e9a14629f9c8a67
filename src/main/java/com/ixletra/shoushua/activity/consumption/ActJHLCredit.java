/*
 * Runs a card-swipe purchase through a Bluetooth card reader bridge. initData reads the settlement
 * type, amount and saved reader address, builds the dialogs and the device list, then creates the
 * bridge, whose connection events arrive at BlueConnCallback; onStart starts the scan. UI updates
 * are funnelled through messageHandler with codes 0 (statusText), 7 (lastMessage) and 2
 * (authentication passed). Card data gathered in the shared params map feeds verifyBankCard,
 * requestCardInfo and submitTransaction, which signs the request and picks the T0 or T1 endpoint.
 * First-time authentication returns through onActivityResult on request code 65540.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.ixletra.shoushua.APP;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.adapter.base.BaseListAdapter;
import com.ixletra.shoushua.model.LocateInfo;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.ApiRequest;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.Md5Utils;
import com.ixletra.shoushua.util.UrlUtils;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.util.prefs.SpUtil;
import com.ixletra.shoushua.view.popup.CountdownPopup;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActJHLCredit extends BaseTopActivity {

	/**
	 * Shared card data, keyed by the key-name fields below; read by the card queries and by the
	 * signature in submitTransaction.
	 */
	Map params = new HashMap();

	private UserSession paymentInfo;

	/**
	 * Only Constants.T0 and Constants.T1 are accepted; signIn and submitTransaction finish the
	 * activity on any other value.
	 */
	String customerType; // 结算类型
	String mcc;
	/**
	 * Stays 0.0 when the amount extra is empty, and then the password dialog hides the amount.
	 */
	double amount;
	String amountText;
	Dialog loadingDialog;

	private LoadingDialog insertCardDialog;

	private TextView bankcardText;// 银行卡号条
	String bodyNo;
	String deviceName;
	// 默认蓝牙地址
	String defaultDeviceAddress = "";
	String deviceAddress = "";
	private ArrayAdapter deviceAdapter;
	private ListView bluetoothListView;
	private AlertDialog deviceDialog;
	private AlertDialog cardDialog;
	AlertDialog passwordDialog;

	// 蓝牙连接回调
	com.renritec.jhlblueconn.BridgeCallback connCallback = new BlueConnCallback(this);

	protected List deviceList;
	BaseListAdapter deviceListAdapter;
	/** 设备是否忙 */
	boolean isBusy = false;
	boolean isCardRead = false;
	String readerInfo = "";

	/** 蓝牙设备是否正在搜索 */
	boolean scanning;
	/** 搜索按钮 */
	Button discoverButton;
	/** 蓝牙搜索的弹出框 */
	Dialog bluetoothDialog;
	/**
	 * 提示弹窗
	 */
	CountdownPopup tipDialog;

	// 读卡器桥接
	com.renritec.jhlblueconn.CardReaderBridge bluetoothManager = null;
	String customerCode = "";

	/** 卡号 */
	String cardNoKey = "cardno";

	/** 二磁道长度 */
	private String track2LengthKey = "track2length";

	/** 二磁道数据 */
	String track2Key = "track2";

	/** 三磁道长度 */
	String track3LengthKey = "track3length";

	/** 三磁道数据 */
	String track3Key = "track3";

	/** 是否需要输入密码 */
	private String needPinKey = "needpin";

	/** 55域EMV数据 */
	String emvDataKey = "F55";

	/** 23域数据 */
	String panSeqKey = "F23";

	String passwordKey = "password";

	/** 14域有效期 */
	String expiryKey = "F14";

	private String ksnKey = "ksn";

	/** 终端序号 */
	private String terminalSnKey = "TERMINALSN";

	/** 商户号 */
	private String customerCodeKey = "customer_code";

	private String amountKey = "amount";

	/** 随机数 */
	String randomKey = "random";

	/**
	 * Set right before messages 0 and 7 are sent, so each message carries its latest text.
	 */
	String statusText = "";
	String lastMessage = "";

	/**
	 * sendHandlerMessage posts every update here.
	 */
	Handler messageHandler = new ActivityMessageHandler(this);

	// 认证通过后的操作
	private void onAuthSuccess() {
		sendHandlerMessage(2);
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_credit_card;
	}

	@Override
	public String getTopTitle() {
		return "消费-M60-A";
	}

	@Override
	public void initViews(Bundle savedInstanceState) {

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		customerType = getIntent().getStringExtra("customer_type");
		paymentInfo = UserSession.getInstance();
		// 刷卡金额
		amountText = getIntent().getStringExtra("amount");
		mcc = Constants.defaultCode;
		// Parsing only non-empty text keeps amount at 0.0 for an empty extra.
		if (!"".equals(amountText)) {
			amount = Double.valueOf(amountText);
		}

		// 获取默认的蓝牙设备
		defaultDeviceAddress = (String) SpUtil.getValue(context, Constants.deviceMac
				+ ensureLogin().getUserName(), "");

		// 初始化各种显示对话框
		initDialogs();

		// Builds the device dialog before the bridge exists; the actual scan starts later in
		// onStart.
		startBluetoothScan();
		bluetoothManager = com.renritec.jhlblueconn.CardReaderBridge.create(connCallback, getApplicationContext());
	}

	// 显示状态信息
	public void showStatus(String text) {
		if (!isBusy) { // 非忙
			lastMessage = text;
			sendHandlerMessage(7);
		}
		LogUtil.logError(text);
	}

	// 初始化各种显示对话框
	private void initDialogs() {
		insertCardDialog = new LoadingDialog(context);
		insertCardDialog.setLoadingText("检测设备是否插入");

		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		View view = getLayoutInflater().inflate(R.layout.dialog_credit_card, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.img_credit_card);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();

		ImageView cardsImage = (ImageView) view.findViewById(R.id.img_cards);
		AnimationDrawable cardsAnimation = (AnimationDrawable) cardsImage
				.getBackground();
		cardsAnimation.start();

		builder1.setView(view);
		cardDialog = builder1.create();
		cardDialog.setCancelable(true);
		// The card prompt can be cancelled, and dismissing it triggers FinishOnDismissListener2.
		cardDialog.setOnDismissListener(new FinishOnDismissListener2(this));

		AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
		View view2 = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
		builder2.setView(view2);
		passwordDialog = builder2.create();
		// Cannot be cancelled, so the password listener controls when it closes.
		passwordDialog.setCancelable(false);
		GridPasswordView password = (GridPasswordView) view2.findViewById(R.id.gpv_password);
		// bankcardText is assigned only when amount > 0 and stays null otherwise, so any later use
		// must check it.
		if (amount > 0) {
			TextView amountTextView = (TextView) view2.findViewById(R.id.text_amount);
			amountTextView.setText("￥" + amount);
			amountTextView.setVisibility(View.VISIBLE);
			bankcardText = (TextView) view2.findViewById(R.id.text_bankcard);
			bankcardText.setText("正在读取银行卡号");
		}
		password.setOnPasswordChangedListener(new PasswordInputListener(this));

		AlertDialog.Builder builder4 = new AlertDialog.Builder(context);
		View view4 = getLayoutInflater().inflate(R.layout.dialog_blue_list, null);
		bluetoothListView = (ListView) view4.findViewById(R.id.lv_bluetooth);
		deviceAdapter = new ArrayAdapter(this, R.layout.device_name);
		bluetoothListView.setAdapter(deviceAdapter);
		builder4.setView(view4);
		deviceDialog = builder4.create();

		deviceAdapter.clear();
	}

	// 执行签到
	final void signIn() {
		final LoadingDialog progressDialog = new LoadingDialog(context).setLoadingText("正在签到...");
		String customerId = ensureLogin().getUserName();

		if (customerType == null || customerType.equals("")) {
			ToastHelper.showUsingUtil(context, "签到失败，请重新交易。");
			finish();
			return;
		}

		String settleType;
		if (customerType.equals(Constants.T1)) {
			settleType = "1";
		} else if (customerType.equals(Constants.T0)) {
			settleType = "0";
		} else {
			ToastHelper.showUsingUtil(context, "签到失败，请重新交易。");
			finish();
			return;
		}

		JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getSignInUrl(),
				RequestParams.consumerParams(customerId, bodyNo, mcc, settleType),
				new SignInResultCallback(this, progressDialog));
		progressDialog.show();
		RequestManager.addRequest(request);
	}

	/**
	 * The signature is MD5 of the user name, the amount from the field map this.params (not from
	 * the argument) and a fixed suffix. The argument map is then filled with device, user and
	 * location data.
	 */
	void submitTransaction(Map params) {
		LogUtil.logError("发送交易请求到后台");

		// 签名
		String signature = Md5Utils.md5(paymentInfo.getUserName() + (String) this.params.get("amount")
				+ "handbrush");

		// 追加
		params.put("bodyNo", bodyNo);

		params.put("sign", signature);
		params.put("customer_code", ensureLogin().getUserName());
		params.put("tel", ensureLogin().getUserName());
		params.put("random2", "");
		params.put("pos_no", "");
		params.put("mcc", Constants.defaultCode);
		LocateInfo locInfo = LocateInfo.getInstance();
		params.put("position", locInfo.getLongitude() + "," + locInfo.getLatitude());
		params.put("addr", locInfo.getAddress());

		// 只记录参数名，不记录卡片数据
		Iterator it = params.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			LogUtil.logError(key);
		}

		String apiUrl;
		// The type is checked only after params is filled; an invalid type finishes the activity
		// without sending the request.
		if (customerType == null || customerType.equals("")) {
			ToastHelper.showUsingUtil(context, "消费超时，请重新进行消费.");
			finish();
			return;
		}

		if (Constants.T0.equals(customerType)) {
			apiUrl = ApiUrls.getConsumerUrl();
		} else if (Constants.T1.equals(customerType)) {
			apiUrl = ApiUrls.getT1ConsumerUrl();
		} else {
			ToastHelper.showUsingUtil(context, "消费超时，请重新进行消费.");
			finish();
			return;
		}

		LoadingDialog dialog = new LoadingDialog(context).setLoadingText("请稍后...");
		JsonApiRequest request = new JsonApiRequest(context, apiUrl, params,
				new TransactionResultCallback(this, dialog, params));
		dialog.show();
		RequestManager.addRequest(request);
	}

	// 初始化蓝牙设备列表对话框，有默认设备时直接搜索
	public void startBluetoothScan() {
		bluetoothDialog = new Dialog(context);
		bluetoothDialog.setContentView(R.layout.bluetooth_2_device_list_dialog);
		bluetoothDialog.setTitle("蓝牙装置");
		deviceList = new ArrayList();
		ListView deviceListView = (ListView) bluetoothDialog.findViewById(R.id.discoveredDeviceList);
		deviceListView.setAdapter(deviceListAdapter = new DeviceListAdapter2(this, context, deviceList,
				R.layout.listitem));
		discoverButton = (Button) bluetoothDialog.findViewById(R.id.btn_discover);
		discoverButton.setOnClickListener(new SearchToggleListener(this));
		bluetoothDialog.findViewById(R.id.cancelButton).setOnClickListener(new DismissAndFinishListener2(this));
		deviceListView.setOnItemClickListener(new JhlDeviceClickListener(this));
		// Starts in the scanning state with the button showing stop, because onStart begins the
		// scan.
		scanning = true;
		discoverButton.setText("停止");
		if (defaultDeviceAddress.equals("")) {
			bluetoothDialog.show();
		} else {
			String savedDeviceName = SpUtil.getValue(context,
					Constants.deviceName + ensureLogin().getUserName(), "").toString();
			// The saved device name is appended only when one exists.
			showError("正在搜索默认连接蓝牙..."
					+ (!savedDeviceName.equals("") ? "\n设备名称:" + savedDeviceName : savedDeviceName));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so returning to the activity restarts the scan.
		bluetoothManager.startScan(null, 60, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	final void verifyBankCard() {
		// 查询银行卡信息
		final Dialog dialog = new LoadingDialog(context).setLoadingText("银行卡认证中。。。");
		Map queryParams = new HashMap();
		queryParams.put("cardno", params.get(cardNoKey));
		// Method 0 is a Volley GET with the card number as a query parameter; the system property
		// "woshua.cardInfoUrl" can override the URL.
		com.android.volley.toolbox.StringRequest request = new SessionCookieRequest(this, 0,
				UrlUtils.buildUrl(System.getProperty("woshua.cardInfoUrl", "https://e.apix.cn/apixcredit/bankcardinfo/bankcardinfo"), queryParams),
				new CardTypeCheckCallback(this, dialog), new ErrorResponseLogger(this, dialog));
		// A retry count of -1 leaves no retry attempts, so the first timeout is final.
		request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(com.android.volley.DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, -1, 1.0F));
		dialog.show();
		// Sent through APP.apiClient directly rather than RequestManager.
		APP.apiClient.add(request);
	}

	// 按卡号和金额查询
	final void requestCardInfo() {
		// Clears the card fields from any earlier read so stale values are not reused.
		cardData = "";
		cardSerial = "";
		encryptedPin = "";
		randomNumber = "";

		final Dialog dialog = new LoadingDialog(context);
		ApiRequest request = new ApiRequest(context, ApiUrls.getLocalCardInfoUrl(),
				RequestParams.rechargeParams((String) params.get(cardNoKey), amountText),
				new PaymentResultCallback(this, dialog));

		dialog.show();
		RequestManager.addRequest(request);
	}

	String cardData = "";
	String cardSerial = "";
	String encryptedPin = "";
	String randomNumber = "";
	/** 卡片校验的 chk_code */
	String extraInfo;
	/** 签到失败信息 */
	String pin;

	/**
	 * 首次消费
	 */
	final void showFirstTimeTip() {
		// The popup is anchored at ll_view, and StartAuthenticateListener handles its
		// confirmation.
		tipDialog = new CountdownPopup(this, "刷卡提示", "提示:" + "  " +
				"首次消费金额超过2001元需进行一次认证，认证通过后将列入平台白名单，后期无需再认证" +
				"\n" +
				" 欢迎使用，感谢配合！", new StartAuthenticateListener(this));
		tipDialog.show(findViewById(R.id.ll_view));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a showing dialog before the window goes away avoids a leaked-window error.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// Cancels any pending card read before the bridge is released.
		bluetoothManager.cancelCardRead();
		bluetoothManager.release();
	}

	// 认证结果返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 65540:
			String result = data != null ? data.getStringExtra("result") : null;
			LogUtil.logError("path=" + result);
			// A missing or empty result, as ActAuthenticateCredit returns on back, shows a failure
			// popup that exits; any other value counts as success.
			if (result == null || result.equals("")) {
				tipDialog = new CountdownPopup(this, "温馨提示", "持卡人信息认证失败，请使用重新进行消费",
						new ExitActivityListener(ActJHLCredit.this));
				tipDialog.show(findViewById(R.id.ll_view));
			} else {
				onAuthSuccess();
			}
		}
	}

	/**
	 * Unlike showStatus, this sends its message even when the device is busy.
	 */
	public void showError(String text) {
		statusText = text;
		sendHandlerMessage(0);
	}

	void sendHandlerMessage(int type) {
		Message message = new Message();
		message.what = type;
		messageHandler.sendMessage(message);
	}
}
