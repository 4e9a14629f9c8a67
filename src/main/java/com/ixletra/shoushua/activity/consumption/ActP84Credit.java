/*
 * Runs a card-swipe payment screen. initData reads the amount and customer type from the launching
 * intent, builds the swipe, PIN and device-list dialogs, and then shows either a "searching for
 * the remembered reader" message or the Bluetooth device picker. onResume creates the reader
 * controller once. It then starts a scan if Bluetooth is on, or otherwise asks once for
 * discoverability. signIn and postTransaction queue JSON requests through RequestManager, and the
 * customer type picks the endpoint; a blank type makes them toast and finish instead. The shared
 * params map is what submitRequest posts. onDestroy closes every open dialog, stops any scan and
 * disconnects the reader.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalia.p27.lib.inter.CDCSwiperController;
import com.zaldalia.p27.lib.inter.DCSwiperControllerListener;
import com.jungly.gridpasswordview.GridPasswordView;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.adapter.base.BaseListAdapter;
import com.ixletra.shoushua.model.LocateInfo;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.Md5Utils;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.util.prefs.SpUtil;
import com.ixletra.shoushua.view.popup.CountdownPopup;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActP84Credit extends BaseTopActivity {
    /**
     * Bound to this activity and handed to the reader controller when onResume creates it.
     */
    private DCSwiperControllerListener swiperListener = new CreditSwiperListener(this);
    LoadingDialog checkDialog;
    CDCSwiperController swiperController = null;
    AlertDialog cardDialog;
    AlertDialog passwordDialog;
    String pinBlock = "";
    Dialog messageDialog;
    /**
     * Shared request map posted by submitRequest; postTransaction reads its "amount" entry for the
     * signature, so that key must be present before posting.
     */
    Map params = new HashMap();
    BaseListAdapter deviceAdapter;
    protected List devices;
    /**
     * Remembered reader MAC from preferences; empty means none is stored, so showDeviceList opens
     * the picker instead of the search message.
     */
    String savedDevice = "";
    boolean pendingPin = false;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set when onResume starts a scan, so later resumes don't start another and onDestroy knows to
     * stop it.
     */
    boolean scanning;
    /**
     * Limits the discoverability request to once per activity instance; without it every return
     * from the system prompt would launch it again.
     */
    private boolean enableRequested;
    /**
     * Map keys for card and terminal fields; the value under ksnKey is copied into "bodyNo" by
     * postTransaction.
     */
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
    private String terminalSnKey = "TERMINALSN";
    String customerCodeKey = "customer_code";
    String amountKey = "amount";
    String randomKey = "random";
    CountdownPopup warningDialog;
    private TextView bankCardText;
    /**
     * Parsed from the intent; stays 0.0 when the extra is empty, which hides the amount row in the
     * password dialog.
     */
    double amount;
    String amountText;
    String merchantNo;
    String channelCode;
    Dialog pinDialog;
    private ArrayAdapter deviceNameAdapter;
    private AlertDialog bluetoothListDialog;
    private ListView bluetoothListView;
    private UserSession sessionManager;
    String customerType;

    public ActP84Credit() {

    }

    @Override
    public String getTopTitle() {
        return "刷卡消费";
    }

    @Override
    public int getLayoutId(Bundle instanceState) {
        return R.layout.activity_credit_card;

    }


    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 1 is portrait orientation.
        setRequestedOrientation(1);
        sessionManager = UserSession.getInstance();
        Intent intent = getIntent();
        String am = intent.getStringExtra("amount");
        customerType = intent.getStringExtra("customer_type");
        amountText = am;
        channelCode = Constants.defaultCode;
        // An empty extra leaves amount at 0.0; "12.50" becomes 12.5.
        if (!"".equals(am)) {
            amount = Double.valueOf(am);
        }

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Preference key is the device-MAC prefix plus the logged-in user name, so each user
        // remembers their own reader.
        savedDevice = (String) SpUtil.getValue(context, Constants.deviceMac + ensureLogin().getUserName(), "");
        devices = new ArrayList();
        // Must run after amount is parsed, because the password dialog's amount and card-number
        // rows depend on it.
        initDialogs();
        showDeviceList();

    }


    private void initDialogs() {


        checkDialog = new LoadingDialog(context);
        checkDialog.setLoadingText("检测设备是否插入");
        //刷卡动画提示
        AlertDialog.Builder cdBuilder = new AlertDialog.Builder(context);
        View dview = getLayoutInflater().inflate(R.layout.dialog_credit_card, null);
        ImageView animCard = (ImageView) dview.findViewById(R.id.img_credit_card);

        // The view background must be an AnimationDrawable or this cast fails; it is started once
        // here and keeps running whenever the dialog is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) animCard.getBackground();
        animationDrawable.start();
        ImageView animCards = (ImageView) dview.findViewById(R.id.img_cards);
        AnimationDrawable animationDrawable1 = (AnimationDrawable) animCards.getBackground();
        animationDrawable1.start();
        cdBuilder.setView(dview);
        cardDialog = cdBuilder.create();
        cardDialog.setCancelable(true);
        // The dialog is cancelable, so the back key dismisses it and fires this listener.
        cardDialog.setOnDismissListener(new ExitOnDismissListener(this));

        //密码输入框
        AlertDialog.Builder passwordBuilder = new AlertDialog.Builder(context);
        View pasDview = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        passwordBuilder.setView(pasDview);
        passwordDialog = passwordBuilder.create();
        // Not cancelable, so the back key can't close it while a PIN is being typed.
        passwordDialog.setCancelable(false);
        GridPasswordView gpv = (GridPasswordView) pasDview.findViewById(R.id.gpv_password);
        // Rows are filled only for a positive amount; otherwise bankCardText stays null.
        if (amount > 0) {
            TextView textAmount = (TextView) pasDview.findViewById(R.id.text_amount);
            // Uses Double's string form: 12.5 shows "￥12.5" and 100 shows "￥100.0".
            textAmount.setText("￥" + amount);
            textAmount.setVisibility(View.VISIBLE);
            bankCardText = (TextView) pasDview.findViewById(R.id.text_bankcard);
            bankCardText.setText("正在读取银行卡号");
        }
        gpv.setOnPasswordChangedListener(new PinInputListener(this));

        // 预先设置Dialog的相关属性
        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
        LayoutInflater inflater2 = getLayoutInflater();
        //获得dialog的view
        View layout2 = inflater2.inflate(R.layout.dialog_blue_list, null);
        bluetoothListView = (ListView) layout2.findViewById(R.id.lv_bluetooth);
        deviceNameAdapter = new ArrayAdapter(this, R.layout.device_name);
        bluetoothListView.setAdapter(deviceNameAdapter);
        builder2.setView(layout2);
        bluetoothListDialog = builder2.create();
        deviceNameAdapter.clear();
    }

    /**
     * postTransaction modifies this same map in place, adding bodyNo, sign, position and addr and
     * blanking nulls.
     */
    final void submitRequest() {
        postTransaction(params);
    }

    /**
     * Maps customerType T1 to "1" and T0 to "0"; any other non-blank type sends an empty type; a
     * null or blank type aborts with a toast and finishes the screen.
     */
    final void signIn() {
        LoadingDialog loadingDialog = new LoadingDialog(context).setLoadingText("签到中...");
        String operator = ensureLogin().getUserName();
        String tpe = "";
        if (customerType != null && !customerType.equals("")) {

            if (customerType.equals(Constants.T1)) {
                tpe = "1";
            } else if (customerType.equals(Constants.T0)) {
                tpe = "0";
            }

            JsonApiRequest request = new JsonApiRequest(
                    context,
                    ApiUrls.getSignInUrl(),
                    RequestParams.consumerParams(operator, merchantNo, channelCode, tpe),
                    new SignInCallback(this, loadingDialog)
            );


            // The dialog is shown before queueing and handed to the callback, which is then
            // responsible for closing it.
            loadingDialog.show();
            RequestManager.addRequest(request);
        } else {
            ToastHelper.showUsingUtil(context, "签到失败，请重新交易。");
            finish();
        }

    }

    /**
     * The signature is the MD5 of user name + this.params' amount + "handbrush" (user "u1", amount
     * "10.00" hashes "u110.00handbrush"). The amount comes from the shared params, not from
     * cardParams.
     */
    void postTransaction(Map cardParams) {

        LogUtil.logError("发送交易请求到后台");
        String userName = sessionManager.getUserName();
        String amount = (String) this.params.get("amount");
        String tmp = userName + amount + "handbrush";
        String sign = Md5Utils.md5(tmp);
        cardParams.put("bodyNo", cardParams.get(ksnKey));

        cardParams.put("sign", sign);

        LocateInfo locateInfo = LocateInfo.getInstance();
        // Sent as "longitude,latitude".
        cardParams.put("position", locateInfo.getLongitude() + "," + locateInfo.getLatitude());
        cardParams.put("addr", locateInfo.getAddress());
        // Replacing the value of an existing key is not a structural change for a HashMap, so
        // blanking nulls inside this loop doesn't break the iteration.
        for (String key : (Set<String>) cardParams.keySet()) {
            // card data stays out of the log
            LogUtil.logError(key);
            if (cardParams.get(key) == null) {
                cardParams.put(key, "");
            }
        }
        // T0 goes to the consumer URL and T1 to the T1 URL; any other or blank type toasts and
        // finishes without sending.
        if (customerType != null && !customerType.equals("")) {
            String url = "";
            if (Constants.T0.equals(customerType)) {
                url = ApiUrls.getConsumerUrl();
            } else if (Constants.T1.equals(customerType)) {
                url = ApiUrls.getT1ConsumerUrl();
            } else {
                ToastHelper.showUsingUtil(context, "消费失败，请重新进行消费");
                finish();
                return;
            }
            LoadingDialog dialog = new LoadingDialog(context)
                    .setLoadingText("正在交易,请稍后...");
            JsonApiRequest request = new JsonApiRequest(
                    context,
                    url,
                    cardParams, new TransactionCallback(this, dialog, cardParams));
            dialog.show();
            RequestManager.addRequest(request);
        } else {
            ToastHelper.showUsingUtil(context, "消费失败，请重新进行消费");
            finish();
        }


    }

    /**
     * Builds a new picker dialog on every call; if a remembered reader exists, only a message is
     * shown and the picker stays hidden.
     */
    public void showDeviceList() {
        //蓝牙信息
        deviceListDialog = new Dialog(context);
        deviceListDialog.setContentView(R.layout.bluetooth_2_device_list_dialog);
        deviceListDialog.setTitle("蓝牙装置");

        ListView deviceList = (ListView) deviceListDialog.findViewById(R.id.discoveredDeviceList);


        // create the adapter that will pump data into the list
        deviceAdapter = new DeviceAdapter(this, context, devices, R.layout.listitem);
        deviceList.setAdapter(deviceAdapter);
        // hook up the event handlers

        discoverButton = (Button) deviceListDialog.findViewById(R.id.btn_discover);
        discoverButton.setOnClickListener(new ScanToggleListener(this));

        // handle cancel
        deviceListDialog.findViewById(R.id.cancelButton).setOnClickListener(new CancelClickListener(this));

        // handle selection
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
        if (!this.savedDevice.equals("")) {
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

        // Created lazily with the application context and kept across resumes until onDestroy
        // clears it.
        if (this.swiperController == null)

            this.swiperController = new CDCSwiperController(this.getApplicationContext(), swiperListener);


        if (this.bluetoothAdapter == null) {
            ToastHelper.showUsingUtil(context, "没有找到蓝牙设备");

        } else if (bluetoothAdapter.isEnabled()) {
            // Guards against restarting a scan that is already running.
            if (!scanning) {
                scanning = true;

                if (discoverButton != null) discoverButton.setText("停止");


                swiperController.startScan(null, 120);

            }
        } else if (!enableRequested)

        {
            // Set before launching, so the next onResume takes no action even if Bluetooth is
            // still off.
            enableRequested = true;
            LogUtil.logError("请先打开蓝牙...");
            ToastHelper.showWithDuration(context, "请先打开蓝牙", Toast.LENGTH_SHORT);

            // The discoverability prompt also offers to turn Bluetooth on; 300 is the requested
            // discoverable time in seconds.
            Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);

            // Extra to be supplied to the ACTION_REQUEST_DISCOVERABLE intent.
            enable.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);


            startActivity(enable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored. A missing or empty "result" extra shows the failure popup;
        // otherwise the reader is asked for the PIN block while a prompt asks for entry on the
        // device.
        if (requestCode == 65540) {

            String data1 = data == null ? null : data.getStringExtra("result");
            LogUtil.logError("path=" + data1);
            if (data1 == null || data1.equals("")) {
                //读取持卡人信息失败
                warningDialog = new CountdownPopup(this, "温馨提示", "持卡人信息认证失败，请使用重新进行消费", new DismissAndFinishListener(this));
                warningDialog.show(findViewById(R.id.ll_view));
            } else {
                pinDialog = new LoadingDialog(context).setLoadingText("请机子上输入密码");
                pinDialog.show();
                swiperController.getPinBlock(120);
            }
        }
    }

    Dialog deviceListDialog;
    Button discoverButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        // checkDialog has no null check here; initData always creates it via initDialogs.
        if (checkDialog.isShowing()) {
            checkDialog.dismiss();
        }
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        if (deviceListDialog != null && deviceListDialog.isShowing()) {
            deviceListDialog.dismiss();
        }
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
        // The scan is stopped before disconnecting so the controller isn't left scanning.
        if (scanning) {
            swiperController.stopScan();
        }

        if (swiperController != null) {
            if (swiperController.isConnected()) {
                swiperController.disconnectDevice();
            }
            // Cleared so a later onResume on a new instance builds a fresh controller.
            swiperController = null;
        }
    }


    /**
     * Keeps at most one message dialog on screen; any showing one is closed and replaced. Both
     * branches build the new dialog the same way.
     */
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


}
