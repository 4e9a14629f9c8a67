/*
 * Amount-entry page of the main screen. Keypad buttons build a decimal string in moneyText through
 * appendDigit and the delete key, and inputState tells whether the next key replaces the initial
 * "0" or appends to it. The confirm key checks SessionConfig's valueB: "3" validates the amount
 * and sends a rate request whose AccountCheckListener gets the loading dialog and the amount,
 * while "0" and "1" offer the verification page. startCredit opens the card page for the MPOS type
 * saved per user, a value the clear-cache dialog can reset.
 */
package com.ixletra.shoushua.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseFragment;
import com.ixletra.shoushua.activity.consumption.ActJHLCredit;
import com.ixletra.shoushua.activity.consumption.ActP84Credit;
import com.ixletra.shoushua.activity.consumption.ActSwitchMPOS;
import com.ixletra.shoushua.model.SessionConfig;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.BottomMenuBuilder;
import com.ixletra.shoushua.util.BottomMenuDialog;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.util.prefs.SpUtil;
import com.ixletra.woshua.R;

/**
 * 收款页面
 */
public class FragmentReceivables extends BaseFragment {
    /**
     * 初始输入状态
     */
    private static final int INIT_STATE = 0;

    /**
     * 输入状态
     */
    private static final int INPUT_STATE = 1;

    /**
     * Passed on as the "amount" extra by startCredit; the local amount in submitAmount and the
     * startPayment parameter are separate from this field.
     */
    String amount;

    /**
     * Passed on as the "customer_fee" extra by startCredit.
     */
    String customerFee;

    /**
     * Passed on as the "customer_amount" extra by startCredit.
     */
    String customerAmount;

    /**
     * 输入状态：初始0，输入1
     */
    private int inputState = 0;

    /**
     * Holds the amount being typed; its text is the only store of the entered value and is read
     * back by appendDigit, the delete key and submitAmount.
     */
    private TextView moneyText;

    /**
     * 最大位数
     */
    private int maxDigits = 8;

    /**
     * 最大小数
     */
    private int maxDecimals = 2;

    /**
     * 初始值
     */
    private String initialValue = "";

    private Button confirmButton;

    /**
     * 选择结算方式对话框
     */
    BottomMenuDialog settlementDialog;

    @Override
    protected View createView() {
        return getInflater().inflate(R.layout.fragment_receivables, null);
    }

    @Override
    protected void initViews(Bundle saved) {
        moneyText = (TextView) findView(R.id.text_money);
    }

    @Override
    protected void initData(Bundle saved) {
        // Every keypad key, delete, the clear-cache row and confirm all route to this fragment's
        // onClick.
        findView(R.id.btn_0).setOnClickListener(this);
        findView(R.id.btn_1).setOnClickListener(this);
        findView(R.id.btn_2).setOnClickListener(this);
        findView(R.id.btn_3).setOnClickListener(this);
        findView(R.id.btn_4).setOnClickListener(this);
        findView(R.id.btn_5).setOnClickListener(this);
        findView(R.id.btn_6).setOnClickListener(this);
        findView(R.id.btn_7).setOnClickListener(this);
        findView(R.id.btn_8).setOnClickListener(this);
        findView(R.id.btn_9).setOnClickListener(this);
        findView(R.id.btn_delete).setOnClickListener(this);
        findView(R.id.btn_point).setOnClickListener(this);
        findView(R.id.ll_delcet).setOnClickListener(this);

        confirmButton = (Button) findView(R.id.btn_determine);
        confirmButton.setOnClickListener(this);

        // Starts at "0" while inputState is INIT_STATE, so the first key replaces it instead of
        // appending to it.
        moneyText.setText("0");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_delcet:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                // Device name saved for this account; it is "" when nothing is stored, which the
                // message below relies on.
                final String deviceName = SpUtil.getValue(activity, Constants.deviceName + ensureLogin().getUserName(), "").toString();
                // The name line is added only when a name is saved: for "" the ternary yields ""
                // and the message ends after the question.
                builder.setMessage("是否清除本机该账户连接设备缓存" + (deviceName.equals("") ? deviceName : "\n设备名称" + deviceName));
                builder.setTitle(null);
                // Confirming clears the saved MAC, name and MPOS type for this user; cancelling
                // only closes the dialog.
                builder.setPositiveButton("确认", new ClearConfirmListener(this));

                builder.setNegativeButton("否", new ClearCancelListener(this));

                builder.create().show();
                break;
            case R.id.btn_1:
                //输入 1
                appendDigit("1");
                break;
            case R.id.btn_2:
                //输入 2
                appendDigit("2");
                break;
            case R.id.btn_3:
                //输入 3
                appendDigit("3");
                break;
            case R.id.btn_4:
                //输入 4
                appendDigit("4");
                break;
            case R.id.btn_5:
                //输入 5
                appendDigit("5");
                break;
            case R.id.btn_6:
                //输入 6
                appendDigit("6");
                break;
            case R.id.btn_7:
                //输入 7
                appendDigit("7");
                break;
            case R.id.btn_8:
                //输入 8
                appendDigit("8");
                break;
            case R.id.btn_9:
                //输入 9
                appendDigit("9");
                break;
            case R.id.btn_point:
                //输入 .
                appendDigit(".");
                break;

            case R.id.btn_0:
                //输入 0
                appendDigit("0");
                break;

            case R.id.btn_delete:
                //删除
                String value = moneyText.getText().toString().trim();
                if (value.length() > 0) {
                    // Drops the last character, e.g. "12.5" becomes "12.".
                    moneyText.setText(value.substring(0, value.length() - 1));
                }

                //当剩1位时
                if (value.length() == 1) {
                    // One character left means this delete empties the field, as with "7" or "0",
                    // so the display resets to "0" and the next key replaces it.
                    moneyText.setText("0");
                    inputState = INIT_STATE;
                }

                //全部删除完后
                if (TextUtils.isEmpty(value)) {
                    // Guard for an empty display: restore "0" and the initial state.
                    moneyText.setText("0");
                    inputState = INIT_STATE;
                }
                break;
            case R.id.btn_determine:
                // The amount is checked and sent only after the session state allows it.
                handleUserState(SessionConfig.getInstance());
                break;
        }
    }

    /**
     * 处理用户状态
     *
     * @param config 用户状态配置
     */
    private void handleUserState(SessionConfig config) {
        if (config == null) {
            ToastHelper.showUsingUtil(activity, "获取用户状态失败，请重新登陆。");
        } else {
            LogUtil.logError(config.getValueA());
            LogUtil.logError(config.getValueB());

            if ("3".equals(config.getValueB())) {
                submitAmount();
            } else if ("0".equals(config.getValueB())) {
                // valueB "0": a dialog saying verification failed, whose confirm button opens
                // ActVerified to resubmit.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("实名认证失败，请重新提交。");
                builder.setTitle(null);
                builder.setPositiveButton("确认", new VerifyConfirmListener(this));

                builder.setNegativeButton("取消", new VerifyCancelListener(this));

                builder.create().show();
            } else if ("1".equals(config.getValueB())) {
                // valueB "1": a dialog asking whether to verify now; confirm opens ActVerified and
                // cancel only closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("是否前行实名认证。");
                builder.setTitle(null);
                builder.setPositiveButton("确认", new PreVerifyConfirmListener(this));

                builder.setNegativeButton("取消", new PreVerifyCancelListener(this));

                builder.create().show();
            } else {
                // Falls back to a generic re-login text when valueA is null or empty.
                if (config.getValueA() != null && !config.getValueA().equals("")) {
                    ToastHelper.showShortText(activity, config.getValueA());
                } else {
                    ToastHelper.showShortText(activity, "请重新登录...");
                }
            }
        }

    }

    /**
     * @param value 用户输入的值
     *              3、限制位数
     *              4、限制小数位后两位
     */
    public void appendDigit(String value) {
        String current = moneyText.getText().toString().trim();
        StringBuilder s = new StringBuilder();

        // The length counts the point too, so at 8 characters, e.g. "12345.67", further keys are
        // refused.
        if (current.length() >= maxDigits) {
            ToastHelper.showShortText(activity, "金额超过位数");
            return;
        }

        if (current.contains(".")) {
            int indexPoint = current.indexOf(".");
            // Characters after the point, counting the point itself: "12.34" gives 5-2=3 > 2 and
            // is refused, while "12.3" gives 2 and is allowed, so at most two decimals are kept.
            int subStr = current.length() - indexPoint;
            if (subStr > maxDecimals) {
                ToastHelper.showShortText(activity, "保留小数" + maxDecimals);
                return;
            }
        }
        switch (inputState) {
            case 0:
                // State 0 replaces the display with the key alone; a point becomes "0.".
                s.append(".".equals(value) ? "0" + value : value);
                inputState = INPUT_STATE;
                break;
            case 1:
                //当默认值为0的时候,不需要拼接0
                if ("0".equals(current) && !".".equals(value)) {
                    // Drops the lone "0" so that "0" then "5" gives "5" rather than "05"; "0" then
                    // "." keeps "0.".
                    current = "";
                }
                //当输入状态值有小数点的时候，不能再出现第二个
                if (".".equals(value) && current.contains(".")) {
                    // A second point is ignored, so "1.5" plus "." stays "1.5".
                    value = "";
                }
                s.append(current + value);
                break;
        }
        moneyText.setText(s.toString());
    }

    /**
     * 提交金额
     */
    private void submitAmount() {
        String amount = moneyText.getText().toString().trim();

        // Parses the same trimmed text; a trailing point still parses, e.g. "5." is 5.0, which is
        // why the check below is needed.
        float amountFloat = Float.parseFloat(moneyText.getText().toString().trim());
        // Amounts under 5, e.g. "4.99", stop here with a toast.
        if (amountFloat < 5) {
            ToastHelper.showUsingUtil(activity, "最小交易金额5元");
            return;
        } else {
            // Rejects a value ending in ".", such as "12.".
            if (amount.substring(amount.length() - 1, amount.length()).equals(".")) {
                ToastHelper.showUsingUtil(activity, "金额尾数不能为 .");
                return;
            } else {
                startPayment(amount);
            }
        }
    }

    private void startPayment(final String amount) {
        // Handed to AccountCheckListener together with the amount, so the response handler has the
        // dialog to close.
        final Dialog dialog = new LoadingDialog(activity);
        JsonApiRequest rateDirectApiRequest = new JsonApiRequest(
                activity,
                ApiUrls.getMyRateUrl(),
                RequestParams.amountParams(amount),
                new AccountCheckListener(this, dialog, amount));

        // Shown before the request is queued so it is visible while the request runs.
        dialog.show();
        RequestManager.addRequest(rateDirectApiRequest);
    }

    /**
     * 按已保存的设备类型打开刷卡页面，未保存时先选择设备
     */
    final void startCredit() {

        // MPOS type saved for this account; it is "" when none is stored or after the clear-cache
        // dialog.
        String mposType = (String) SpUtil.getValue(activity, Constants.mposTypeKey + ensureLogin().getUserName(), "");
        // With no saved type, ActSwitchMPOS opens with the same extras; P84 and M60a open their
        // own card pages, and any other stored value starts nothing.
        if (mposType.equals("")) {
            startActivity(new Intent(activity, ActSwitchMPOS.class)
                    .putExtra("amount", amount)
                    .putExtra("customer_fee", customerFee)
                    .putExtra("customer_amount", customerAmount)
                    .putExtra("customer_type", Constants.settlementType));
        } else if (mposType.equals(Constants.P84)) {
            startActivity(new Intent(activity, ActP84Credit.class)
                    .putExtra("amount", amount)
                    .putExtra("customer_fee", customerFee)
                    .putExtra("customer_amount", customerAmount)
                    .putExtra("customer_type", Constants.settlementType));
        } else if (mposType.equals(Constants.M60a)) {
            startActivity(new Intent(activity, ActJHLCredit.class)
                    .putExtra("amount", amount)
                    .putExtra("customer_fee", customerFee)
                    .putExtra("customer_amount", customerAmount)
                    .putExtra("customer_type", Constants.settlementType));
        }
    }

    /**
     * 显示结算方式选择对话框
     */
    final void showSettlementDialog() {

        // Resets the shared settlement type so an earlier choice is not reused before the user
        // picks again.
        Constants.settlementType = "";
        // Each option has its own listener; the built dialog is kept in settlementDialog and
        // replaced on every call.
        settlementDialog = new BottomMenuBuilder(activity)
                .setTitle("请选择结算方式")
                .addItem("T+0（即时到账）（7:00-22:40）", new ReceivablesRetryClickListener(this))
                .addItem("T+1（下一工作日到账）", new ReceivablesCloseClickListener(this))
                .create();

        settlementDialog.show();
    }
}
