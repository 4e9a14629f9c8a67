/*
 * Runs the same swipe-payment screen against a second card-reader library. Its controller is a
 * singleton fetched in initData, with the listener attached before the dialogs are built. The
 * settlement type comes from Constants.settlementType instead of the intent. It adds a
 * card-information query, a bank-card lookup sent through Volley on APP.apiClient, and a first-use
 * authentication tip. postTransaction uppercases every value, uses the terminal serial as bodyNo
 * and signs afterwards. onResume asks the system to enable Bluetooth whenever it is off, and
 * onDestroy always disconnects the reader.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.melvelia.dc.DQSwiperController;
import com.melvelia.dc.DQSwiperControllerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActQppdcCredit extends BaseTopActivity {
    /**
     * Attached to the singleton controller in initData.
     */
    DQSwiperControllerListener swiperListener = new QppdcDeviceListener(this);
    LoadingDialog checkDialog;
    DQSwiperController swiperController;
    AlertDialog cardDialog;
    Dialog messageDialog;
    Map params = new HashMap();
    BaseListAdapter deviceAdapter;
    protected List devices;
    String savedDevice = "";
    boolean scanning;
    String cardNoKey = "cardno";
    String track2LengthKey = "track2length";
    String track2Key = "track2";
    String track3LengthKey = "track3length";
    String track3Key = "track3";
    String needPinKey = "needpin";
    String field55Key = "F55";
    String field23Key = "F23";
    String passwordKey = "password";
    String field14Key = "F14";
    String ksnKey = "ksn";
    /**
     * Its value becomes "bodyNo" in postTransaction.
     */
    String terminalSnKey = "TERMINALSN";
    String customerCodeKey = "customer_code";
    String amountKey = "amount";
    String randomKey = "random";
    CountdownPopup warningDialog;
    double amount;
    String merchantNo;
    String channelCode;
    String amountText;
    boolean connecting = false;
    Dialog pinDialog;
    private ArrayAdapter deviceNameAdapter;
    private AlertDialog bluetoothListDialog;
    private ListView bluetoothListView;
    Dialog deviceListDialog;
    Button discoverButton;
    /**
     * Cached card fields; queryCardInfo blanks the number, tracks and PIN block before each query.
     */
    String expiryDate = "";
    String cardNumber = "";
    String track2Data = "";
    String track3Data = "";
    String pinBlock = "";
    private UserSession sessionManager;


    @Override
    public String getTopTitle() {
        return "刷卡消费M2";
    }

    @Override
    public int getLayoutId(Bundle instanceState) {
        return com.ixletra.woshua.R.layout.activity_credit_card;

    }


    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setRequestedOrientation(1);
        sessionManager = UserSession.getInstance();
        Intent intent = getIntent();
        // No customer type is read here; signIn and postTransaction use Constants.settlementType
        // instead.
        String am = intent.getStringExtra("amount");

        amountText = am;
        channelCode = Constants.defaultCode;
        if (!"".equals(am)) {
            amount = Double.valueOf(am);
        }

        devices = new ArrayList();

        // A shared instance, so the listener is replaced on every initData; onDestroy disconnects
        // this same instance.
        swiperController = DQSwiperController.getInstance(this);
        swiperController.setDCSwiperControllerListener(swiperListener);
        initDialogs();
        showDeviceList();

    }


    private void initDialogs() {


        checkDialog = new LoadingDialog(context);
        checkDialog.setLoadingText("检测设备是否插入");
        //刷卡动画提示
        AlertDialog.Builder cdBuilder = new AlertDialog.Builder(context);
        View dview = getLayoutInflater().inflate(com.ixletra.woshua.R.layout.dialog_credit_card, null);
        ImageView animCard = (ImageView) dview.findViewById(com.ixletra.woshua.R.id.img_credit_card);

        AnimationDrawable animationDrawable = (AnimationDrawable) animCard.getBackground();
        animationDrawable.start();
        ImageView animCards = (ImageView) dview.findViewById(com.ixletra.woshua.R.id.img_cards);
        AnimationDrawable animationDrawable1 = (AnimationDrawable) animCards.getBackground();
        animationDrawable1.start();
        cdBuilder.setView(dview);
        cardDialog = cdBuilder.create();
        cardDialog.setCancelable(true);
        // Cancelable, so the back key dismisses it and triggers this listener.
        cardDialog.setOnDismissListener(new FinishOnDismissListener(this));

        // 预先设置Dialog的相关属性
        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
        LayoutInflater inflater2 = getLayoutInflater();
        //获得dialog的view
        View layout2 = inflater2.inflate(com.ixletra.woshua.R.layout.dialog_blue_list, null);
        bluetoothListView = (ListView) layout2.findViewById(com.ixletra.woshua.R.id.lv_bluetooth);
        deviceNameAdapter = new ArrayAdapter(this, com.ixletra.woshua.R.layout.device_name);
        bluetoothListView.setAdapter(deviceNameAdapter);
        builder2.setView(layout2);
        bluetoothListDialog = builder2.create();
        deviceNameAdapter.clear();
    }


    public void showDeviceList() {
        //蓝牙信息
        deviceListDialog = new Dialog(context);
        deviceListDialog.setContentView(com.ixletra.woshua.R.layout.bluetooth_2_device_list_dialog);
        deviceListDialog.setTitle("蓝牙装置");

        ListView deviceList = (ListView) deviceListDialog.findViewById(com.ixletra.woshua.R.id.discoveredDeviceList);


        // create the adapter that will pump data into the list
        deviceAdapter = new DeviceListAdapter(this, context, devices, com.ixletra.woshua.R.layout.listitem);
        deviceList.setAdapter(deviceAdapter);
        // hook up the event handlers

        discoverButton = (Button) deviceListDialog.findViewById(com.ixletra.woshua.R.id.btn_discover);
        discoverButton.setOnClickListener(new ScanToggleClickListener(this));

        // handle cancel
        deviceListDialog.findViewById(com.ixletra.woshua.R.id.cancelButton).setOnClickListener(new CancelClickListener2(this));

        // handle selection
        deviceList.setOnItemClickListener(new DeviceItemClickListener2(this));
        if (!this.savedDevice.equals("")) {
            // Logs a timestamp when the remembered-device search message is shown.
            LogUtil.logError("==================   " + System.currentTimeMillis());
            String dvName = SpUtil.getValue(context, Constants.deviceName + ensureLogin().getUserName(), "").toString();
            // With no stored name an empty string is appended; otherwise a newline and the name
            // label are added.
            showMessage("正在搜索默认连接蓝牙..." + (dvName.equals("") ? dvName : "\n设备名称:" + dvName));
        } else {


            deviceListDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Runs on every resume while Bluetooth is off, using request code 1; onActivityResult acts
        // only on 65540, so this result is not read.
        if (!adapter.isEnabled()) {
            Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enable, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        // initData always creates checkDialog, so it is not null-checked here.
        if (checkDialog.isShowing()) {
            checkDialog.dismiss();
        }
        if (pinDialog != null && pinDialog.isShowing()) {
            pinDialog.dismiss();
        }
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
        if (scanning) {
            swiperController.stopScan();
        }
        // Disconnects without first checking the connection state.
        swiperController.disconnectDevice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. A missing or empty "result" shows the failure popup;
        // otherwise a PIN block is requested from the reader.
        if (requestCode == 65540) {

            String data1 = data == null ? null : data.getStringExtra("result");
            LogUtil.logError("path=" + data1);
            if (data1 == null || data1.equals("")) {
                //读取持卡人信息失败
                warningDialog = new CountdownPopup(this, "温馨提示", "持卡人信息认证失败，请使用重新进行消费",
                        new DismissFinishCallback(this));
                warningDialog.show(findViewById(com.ixletra.woshua.R.id.ll_view));
            } else {
                pinDialog = new LoadingDialog(context).setLoadingText("请机子上输入密码");
                pinDialog.show();
                swiperController.getPinBlock(120);
            }
        }
    }


    void showMessage(String msg) {
        if (messageDialog != null) {
            if (messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
            messageDialog = new LoadingDialog(context).setLoadingText(msg);
            messageDialog.show();

        } else {
            messageDialog = new LoadingDialog(context).setLoadingText(msg);
            messageDialog.show();
        }

    }


    /**
     * A null or blank settlementType aborts with a toast and finishes. T1 sends "1" and any other
     * value sends "0", so an unknown type is treated as T0.
     */
    final void signIn() {
        LoadingDialog loadingDialog = new LoadingDialog(context).setLoadingText("签到中...");
        String operator = ensureLogin().getUserName();
        if (Constants.settlementType == null || Constants.settlementType.equals("")) {
            ToastHelper.showUsingUtil(context, "签到失败，请重新交易。");
            finish();
            return;
        }
        String tpe = "";
        if (Constants.settlementType.equals(Constants.T1)) {
            tpe = "1";
        } else {
            tpe = "0";
        }
        JsonApiRequest request = new JsonApiRequest(
                context,
                ApiUrls.getSignInUrl(),
                RequestParams.consumerParams(operator, merchantNo, channelCode, tpe),
                new SignInCallback2(this, loadingDialog)
        );


        loadingDialog.show();
        RequestManager.addRequest(request);
    }

    /**
     * Clears the cached card fields first so values from an earlier swipe aren't reused, then
     * sends the card number from params together with amountText.
     */
    final void queryCardInfo() {
        cardNumber = "";
        track2Data = "";
        track3Data = "";
        pinBlock = "";
        LoadingDialog dialog = new LoadingDialog(context);
        ApiRequest request = new ApiRequest(context, ApiUrls.getLocalCardInfoUrl(), RequestParams.rechargeParams((String) params.get(cardNoKey), amountText),
                new CardCheckCallback(this, dialog)
        );
        dialog.show();
        RequestManager.addRequest(request);

    }

    /**
     * Sends a Volley GET (method 0) with the card number as the "cardno" query parameter. The base
     * URL comes from a system property when that property is set. rightCardNo is passed to the
     * result callback for comparison.
     */
    final void verifyBankCard(String cardNo, String rightCardNo) {
        LoadingDialog dialog = new LoadingDialog(context).setLoadingText("银行卡认证中。。。");
        Map map = new HashMap();
        map.put("cardno", cardNo);
        com.android.volley.toolbox.StringRequest request = new QppdcBankCardRequest(this, 0,
                UrlUtils.buildUrl(System.getProperty("woshua.cardInfoUrl", "https://e.apix.cn/apixcredit/bankcardinfo/bankcardinfo"), map),
                new BankCardResultCallback(this, dialog, rightCardNo),
                new QppdcErrorListener(this, dialog));
        // A negative retry count leaves Volley no retries, so the first timeout or error goes
        // straight to the error listener.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(com.android.volley.DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, -1, 1.0f));
        dialog.show();
        // Queued on APP.apiClient, not on RequestManager like the other requests.
        APP.apiClient.add(request);

    }


    /**
     * The popup text says that a first payment over 2000 needs one-time authentication; its
     * listener receives this activity to go on from the popup.
     */
    final void showAuthTip() {
        warningDialog = new CountdownPopup(this, "刷卡提示",
                "提示:  首次消费金额超过2000元需进行一次认证，认证通过后将列入平台白名单，后期无需再认证\n " +
                        "欢迎使用，感谢配合！",
                new QppdcAuthenticateStartListener(this));
        warningDialog.show(findViewById(com.ixletra.woshua.R.id.ll_view));
    }

    /**
     * Order matters: bodyNo and location are added, nulls are blanked, every value is uppercased,
     * and only then is the signature added, so the MD5 hex keeps its original case.
     */
    void postTransaction(Map cardParams) {

        LogUtil.logError("发送交易请求到后台");


        cardParams.put("bodyNo", cardParams.get(terminalSnKey));

        LocateInfo locateInfo = LocateInfo.getInstance();
        cardParams.put("position", locateInfo.getLongitude() + "," + locateInfo.getLatitude());
        cardParams.put("addr", locateInfo.getAddress());
        for (String key : (Set<String>) cardParams.keySet()) {
            if (cardParams.get(key) == null) {
                cardParams.put(key, "");
            }
            // Every value must be a String or this cast throws; for example "d12a" becomes "D12A".
            cardParams.put(key, ((String) cardParams.get(key)).toUpperCase());
            // card data stays out of the log
            LogUtil.logError(key);
        }
        // Logs the exact signature input string.
        LogUtil.logError("sign=    " + sessionManager.getUserName() + (String) this.params.get("amount") + "handbrush");
        String tmp = sessionManager.getUserName() + (String) this.params.get("amount") + "handbrush";
        cardParams.put("sign", Md5Utils.md5(tmp));
        // This check comes after the map has already been modified, so an aborted send still
        // leaves cardParams uppercased and filled.
        if (Constants.settlementType == null || Constants.settlementType.equals("")) {
            ToastHelper.showUsingUtil(context, "消费失败，请重新进行消费");
            finish();
            return;
        }
        String url = "";
        // T0 goes to the consumer URL; any other non-blank type goes to the T1 URL.
        if (Constants.T0.equals(Constants.settlementType)) {
            url = ApiUrls.getConsumerUrl();
        } else {
            url = ApiUrls.getT1ConsumerUrl();
        }
        LoadingDialog dialog = new LoadingDialog(context)
                .setLoadingText("正在交易,请稍后...");
        JsonApiRequest request = new JsonApiRequest(
                context,
                url,
                cardParams, new QppdcTradeResponseListener(this, dialog, cardParams));

        dialog.show();
        RequestManager.addRequest(request);
    }
}
