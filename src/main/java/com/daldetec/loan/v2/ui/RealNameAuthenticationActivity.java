/*
 * Identity form that collects a Chinese name, ID number, email and education level. It checks them
 * one at a time and then posts them to the save endpoint, with the ID number encrypted. Each
 * failed submit adds one to errorNum. errorNum and writeDataTime are read from preferences on
 * create and written back in finish when non-zero, so the counts carry across visits. A
 * RealNameCountdownTask is posted one second after each resume and removed on pause.
 * submitErrorCount sends both counters to the server.
 */
package com.daldetec.loan.v2.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.loan.adapter.OptionSpinnerAdapter;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.model.ApiStatus;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.maf.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class RealNameAuthenticationActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

  /**
   * Only characters in the basic CJK range plus the middle dot and bullet; for example "张三"
   * matches and "Zhang" does not.
   */
  private static String NAME_PATTERN = "[\\u4e00-\\u9fa5\\·\\•]+";
  /**
   * Either 15 digits, or 17 digits followed by a digit or X/x; a 16-digit number or one with a
   * letter elsewhere fails.
   */
  private static String ID_CARD_PATTERN = "(^\\d{15}$)|(^\\d{17}([0-9]|[xX])$)";
  /**
   * Accepts the full-width ＠ as well, though initServices converts it to @ before matching.
   */
  private static String EMAIL_PATTERN = "\\w+([-+.]\\w+)*(@|＠)\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

  int writeDataTime;
  int errorNum = 0;

  private EditText realNameEdit;
  private EditText idCardEdit;
  private EditText emailEdit;
  private Spinner cultureSpinner;

  Handler handler;

  /**
   * Pending only between onResume, which posts it with a one-second delay, and onPause, which
   * removes it.
   */
  Runnable delayedTask = new RealNameCountdownTask(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.ppd_v2_activity_real_name_authentication);

    realNameEdit = (EditText)findViewById(R.id.real_name);
    idCardEdit = (EditText)findViewById(R.id.real_IDCard);
    emailEdit = (EditText)findViewById(R.id.real_email);

    OptionSpinnerAdapter cultureAdapter = new OptionSpinnerAdapter(this, 2);

    cultureSpinner = (Spinner)findViewById(R.id.cultures_spinner);
    cultureSpinner.setAdapter(cultureAdapter);
    cultureSpinner.setOnItemSelectedListener(this);

    initTitleBar();
    titleName = "个人身份邮箱";

    handler = new Handler();
    // Removing the task right after posting cancels it, so the run that matters is the one posted
    // in onResume.
    handler.postDelayed(delayedTask, 1000L);
    handler.removeCallbacks(delayedTask);

    // The counters continue from the values finish saved, or start at 0 the first time.
    writeDataTime = PreferenceUtil.getInt(AppContext.getContext(), "writedatatime", 0);
    errorNum = PreferenceUtil.getInt(AppContext.getContext(), "errornum", 0);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onPause() {
    super.onPause();
    handler.removeCallbacks(delayedTask);
  }

  @Override
  protected void onResume() {
    super.onResume();
    handler.postDelayed(delayedTask, 1000L);
  }

  @Override
  protected String getTitleText() {
    return "金桥信用";
  }

  public void onBtnClick(View v) {
    initServices();
  }

  private void initServices() {
    Map<String, String> params = new HashMap<String, String>();
    String realName = realNameEdit.getText().toString();
    String idNo = idCardEdit.getText().toString();
    String email = emailEdit.getText().toString().trim();
    // The education code comes from the selected ApiStatus; -1 means no choice and is rejected
    // below.
    ApiStatus item = (ApiStatus)cultureSpinner.getAdapter().getItem(cultureSpinner.getSelectedItemPosition());
    int educationId = item.getCode();

    // The checks stop at the first failure and each failure adds one, so an empty name plus a bad
    // email counts as 1, not 2.
    if (TextUtils.isEmpty(realName)) {
      errorNum++;
      mafManager.showToast("姓名不能为空");
    } else if (!realName.matches(NAME_PATTERN)) {
      errorNum++;
      mafManager.showToast("请输入中文用户名");
    } else if (TextUtils.isEmpty(idNo)) {
      errorNum++;
      mafManager.showToast("身份证不能为空");
    } else if (!idNo.matches(ID_CARD_PATTERN)) {
      errorNum++;
      mafManager.showToast("身份证格式不符合");
    } else {
      // The full-width ＠ is changed to a plain @ so the regex and the sent value use the ASCII
      // form.
      if (email.contains("＠"))
        email = email.replace("＠", "@");
      if (TextUtils.isEmpty(email)) {
        errorNum++;
        mafManager.showToast("email不能为空");
      } else if (!email.matches(EMAIL_PATTERN)) {
        errorNum++;
        mafManager.showToast("email格式不符合");
      } else if (educationId == -1) {
        errorNum++;
        mafManager.showToast("请选择文化程度");
      } else {
        params.put("Realname", realName);
        // Only the ID number goes through appConfig.encrypt. The email is sent trimmed and the
        // name as typed.
        params.put("Idnumber", appConfig.encrypt(idNo));
        params.put("Email", email);
        params.put("Educationid", "" + educationId);
        sessionManager.show(this);
        String url = ApiEndpoints.getInstance().saveIdNumberUrl;
        appConfig.request(this, url, params, new RealNameVerifyHandler(this), new RealNameFailHandler(this));
      }
    }
  }

  /**
   * Sends the current counters through the application context; nothing here resets them
   * afterward.
   */
  final void submitErrorCount() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("WriteTime", "" + writeDataTime);
    params.put("ErorNum", "" + errorNum);
    appConfig.request(getApplicationContext(), ApiEndpoints.getInstance().saveUserIdNumberWriteTimeUrl, params, new RealNameNoopHandler(this), new RealNameNoopErrorHandler(this));
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
  }

  @Override
  public void finish() {
    // Only non-zero values are written, so this path never overwrites a stored count with 0.
    if (writeDataTime != 0)
      PreferenceUtil.putInt(AppContext.getContext(), "writedatatime", writeDataTime);
    if (errorNum != 0)
      PreferenceUtil.putInt(AppContext.getContext(), "errornum", errorNum);
    super.finish();
  }
}
