/*
 * Bank-card binding screen. On create it requests the user's real name and the bank list. The user
 * then picks a bank, enters the card number and mobile, requests an SMS code and submits the bind.
 * Replies come back through handler classes into showRealName, showBankList, onSendCodeResult and
 * onBindResult. The send-code reply stores its Content in verifyCode, which the bind request sends
 * back as WithholdBillNo, so a successful send must come before submit passes validation. A
 * placeholder bank sits at spinner index 0 and blocks both requests until a real bank is chosen.
 */
package com.daldetec.loan.v2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.model.LoginSession;
import com.daldetec.loan.model.TokenHolder;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.loan.verify.TextCountDownTimer;
import com.daldetec.maf.util.ToastUtil;
import com.daldetec.maf.widget.MatchableEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindBankCardActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

  TextView realNameView;

  EditText bankNumberEdit;
  Spinner bankSpinner;
  MatchableEditText mobileEdit;
  EditText smsCodeEdit;

  TextView sendCodeButton;
  TextCountDownTimer countDownTimer;

  SimpleTextAdapter bankAdapter;

  /**
   * Starts as defaultBank (assigned in the constructor) and then follows the spinner selection.
   */
  TokenHolder selectedBank;
  /**
   * Placeholder bank entry. initServices checks for its LoginSession type, not its text, to refuse
   * the requests.
   */
  TokenHolder defaultBank = new LoginSession() ;

  /**
   * Set only by a successful send-code reply; it stays empty until then, so validateSmsCode fails.
   */
  String verifyCode;

  public static void start(Context context) {
    context.startActivity(new Intent(context, BindBankCardActivity.class));
  }

  public BindBankCardActivity() {
    // Field initializers run before the constructor body, so defaultBank already exists at this
    // point.
    selectedBank = defaultBank;
  }

  @Override
  protected String getTitleText() {
    return "银行卡绑定";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.ppd_activity_bind_bank_card);

    initTitleBar();

    realNameView = (TextView)findViewById(R.id.real_name);
    bankNumberEdit = (EditText)findViewById(R.id.bank_number);
    bankSpinner = (Spinner)findViewById(R.id.bank_spinner);
    mobileEdit = (MatchableEditText)findViewById(R.id.mobile);
    smsCodeEdit = (EditText)findViewById(R.id.sms_code);
    sendCodeButton = (TextView)findViewById(R.id.send_code_btn);

    bankAdapter = new SimpleTextAdapter(this);
    bankSpinner.setAdapter(bankAdapter);
    bankSpinner.setOnItemSelectedListener(this);

    // Eleven digits: 1, then one of 3/5/8/4/7/9, then nine more digits. For example 13812345678
    // fits, while 12812345678 and the ten-digit 1381234567 do not.
    mobileEdit.setPattern("^1([358479][0-9])\\d{8}$");

    // Gives the placeholder its text; showBankList later puts this same object at index 0 of the
    // bank list.
    defaultBank.setToken("请选择银行");

    // Sixty-second countdown on the send-code button, with the finish text and countdown format
    // set below.
    countDownTimer = new TextCountDownTimer(sendCodeButton, 60000L);
    countDownTimer.setFinishText("重新获取验证码");
    countDownTimer.setFormat("(%2ss)后可重新获取");

    loadInitialData();
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    // showBankList puts defaultBank first in the list it hands the adapter, so choosing position 0
    // blocks the requests again.
    selectedBank = (TokenHolder)bankAdapter.getItem(position);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
  }

  public void onSubmitBtnClick(View v) {
    // validateSmsCode repeats the bank, card and mobile checks before the code checks, so a field
    // edited after sending is caught again.
    boolean validated = validateSmsCode();
    if (!validated) {
      return;
    }

    String mobile = mobileEdit.getText().toString();
    String bankCardNum = bankNumberEdit.getText().toString();
    // The chosen bank's id is carried in its refreshToken property.
    String bankId = selectedBank.getRefreshToken();
    String validateCode = smsCodeEdit.getText().toString();
    String withholdBillNo = verifyCode;

    requestBindCard(mobile, bankCardNum, bankId, validateCode, withholdBillNo);
  }

  public void onSendCodeBtnClick(View v) {
    // initServices only validates the bank, card number and mobile, and toasts the first problem
    // it finds.
    boolean validated = initServices();
    if (!validated) {
      return;
    }

    // Stays disabled while the request runs; onSendCodeResult re-enables it when the reply is not
    // a success.
    v.setEnabled(false);
    String mobile = mobileEdit.getText().toString();
    String bankCardNum = bankNumberEdit.getText().toString();
    String bankId = selectedBank.getRefreshToken();

    requestSendCode(mobile, bankCardNum, bankId);
  }

  private boolean initServices() {
    boolean rstFlag = false;

    // Checks run in order and only the first failure is toasted: no bank or the placeholder, then
    // an empty card number, then a mobileEdit.initView() failure.
    if (selectedBank == null || selectedBank instanceof LoginSession) {
      ToastUtil.getInstance().showToast("请选择银行");
    } else if (TextUtils.isEmpty(bankNumberEdit.getText())) {
      ToastUtil.getInstance().showToast("请输入银行卡号");
    } else  if (!mobileEdit.initView()) {
      ToastUtil.getInstance().showToast("请输入正确的手机号");
    } else {
      rstFlag = true;
    }
    return rstFlag;
  }

  private boolean validateSmsCode() {
    boolean rstFlag = false;
    if (initServices()) {
      if (TextUtils.isEmpty(smsCodeEdit.getText())) {
        ToastUtil.getInstance().showToast("请输入验证码");
      } else if (TextUtils.isEmpty(verifyCode)) {
        ToastUtil.getInstance().showToast("验证码未发送成功");
      } else {
        rstFlag = true;
      }
    }
    return rstFlag;
  }

  @Override
  protected void onDestroy() {
    // Cancelling stops the countdown from updating the button after the activity is destroyed.
    countDownTimer.cancel();
    super.onDestroy();
  }

  private void loadInitialData() {
    // Shown once for both requests started next.
    sessionManager.show(this);
    requestRealName();
    requestBankList();
  }

  /**
   * 获取实名信息
   */
  private void requestRealName() {
    Map<String, String> params = new HashMap<String, String>();
    String url = ApiEndpoints.getInstance().getUserDetailByUserIdUrl;
    appConfig.request(this, url, params, new BindBankCardJsonHandler(this));
  }

  void showRealName(JSONObject jsonObj) {
    String msg;
    // Result defaults to -1, so a missing field counts as failure. On 0 the name is read from
    // Content.realname.
    int code = jsonObj.optInt("Result", -1);
    if (code == 0) {
      jsonObj = jsonObj.optJSONObject("Content");
      msg = jsonObj.optString("realname");

      realNameView.setText(msg);
    } else {
      msg = jsonObj.optString("ResultMessage", "请求失败，请重试");

      ToastUtil.getInstance().showToast(msg);
    }
  }

  /**
   * 获取银行列表
   */
  private void requestBankList() {
    Map<String, String> params = new HashMap<String, String>();
    String url = ApiEndpoints.getInstance().getBankListUrl;
    appConfig.request(this, url, params, new BindBankCardLoadHandler(this));
  }

  final void showBankList(JSONObject jsonObj) {
    String msg;
    int code = jsonObj.optInt("Result", -1);
    if (code == 0) {
      JSONArray jsonArr = jsonObj.optJSONArray("Content");
      // fastjson maps each Content element to a TokenHolder. The placeholder is inserted at index
      // 0, so the spinner starts on it.
      List<TokenHolder> bankList = JSON.parseArray(jsonArr.toString(), TokenHolder.class);
      bankList.add(0, defaultBank);

      bankAdapter.setItems(bankList);
    } else {
      msg = jsonObj.optString("ResultMessage", "请求失败，请重试");
      ToastUtil.getInstance().showToast(msg);
    }
  }

  /**
   * 发送绑卡验证码
   */
  private void requestSendCode(String mobilePhone, String bankCardNum, String bankId) {
    sessionManager.show(this);

    Map<String, String> params = new HashMap<String, String>(2);
    params.put("MobilePhone", mobilePhone);
    params.put("BankCardNum", bankCardNum);
    params.put("BankId", bankId);
    params.put("Requestor", "04");

    String url = ApiEndpoints.getInstance().sendBindBankCardValidateCodeUrl;
    appConfig.request(this, url, params, new BindBankCardSubmitHandler(this), new BindBankCardFailHandler(this));
  }

  void onSendCodeResult(JSONObject jsonObj) {
    String msg;
    int code = jsonObj.optInt("Result", -1);
    // Success needs Result 0 and a non-null Content. Content is kept as a string, so a numeric
    // 12345 becomes "12345".
    if (code == 0 && jsonObj.has("Content")) {
      Object content = jsonObj.opt("Content");
      if (content != null) {
        msg = "验证码发送成功";
        ToastUtil.getInstance().showToast(msg);

        countDownTimer.start();

        smsCodeEdit.requestFocus();

        verifyCode = String.valueOf(content);
        return;
      }
    }

    // Any other reply re-enables the button so the user can ask again.
    sendCodeButton.setEnabled(true);

    msg = jsonObj.optString("ResultMessage", "请求失败，请重试");
    ToastUtil.getInstance().showToast(msg);
  }

  /**
   * 绑定银行卡
   */
  private void requestBindCard(String mobilePhone, String bankCardNum, String bankId, String validateCode, String withholdBillNo) {
    // sessionManager is shown only after the checks in onSubmitBtnClick have passed.
    sessionManager.show(this);

    Map<String, String> params = new HashMap<String, String>(2);
    params.put("MobilePhone", mobilePhone);
    params.put("BankBranchId", "0");
    params.put("BankCardNum", bankCardNum);
    params.put("BankId", bankId);
    params.put("ValidateCode", validateCode);
    params.put("WithholdBillNo", withholdBillNo);
    params.put("Requestor", "03");

    String url = ApiEndpoints.getInstance().bindUserBankCardUrl;
    appConfig.request(this, url, params, new BindBankCardResultHandler(this), new BindBankCardErrorHandler(this));
  }

  final void onBindResult(JSONObject jsonObj) {
    String msg;
    int resultCode = jsonObj.optInt("Result", -1);
    if (resultCode == 0) {
      msg = "银行卡绑定成功";
      ToastUtil.getInstance().showToast(msg);

      // RESULT_OK reaches a caller only if it started this screen for a result; start uses plain
      // startActivity.
      setResult(RESULT_OK);
      finish();
    } else {
      // On a non-zero or missing Result, the server's ResultMessage is toasted, or this default
      // text if it has none.
      msg = jsonObj.optString("ResultMessage", "绑定银行卡失败，请重试");
      ToastUtil.getInstance().showToast(msg);
    }
  }
}
