/*
 * Real-name step: the user enters a Chinese name and an ID number, prefilled from SessionStore
 * when the stored values still match the patterns. validateInput checks the input and
 * submitRealName sends it. A write-time value and a count of failed checks are kept across visits:
 * startTimer reloads them on resume, stopTimer saves them on pause, and reportStats sends both to
 * the server.
 */
package com.daldetec.loan.framgment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.callback.IntCallback;
import com.daldetec.loan.v3.legacy.LegacyLauncher;
import com.daldetec.maf.util.PreferenceUtil;
import com.daldetec.maf.util.ToastUtil;
import com.daldetec.maf.widget.MatchableEditText;

import java.util.HashMap;
import java.util.Map;

public class RealNameFragment extends BaseFragment2 {
  /** Pattern for a Chinese name. */
  private static String NAME_PATTERN = "[\\u4e00-\\u9fa5\\\u00b7\\\u2022]+";
  /** Pattern for a 15- or 18-character ID number. */
  private static String ID_PATTERN = "(^\\d{15}$)|(^\\d{17}([0-9]|[xX])$)";

  MatchableEditText nameField;
  MatchableEditText idField;
  /**
   * Both counters are reloaded from storage in startTimer, so values set before onResume() are
   * overwritten.
   */
  int errorCount = 0;
  /**
   * Loaded from "writedatatime" in startTimer and stored back in stopTimer when it is nonzero.
   */
  int writeTimeSeconds;
  /**
   * Created once, on the first resume, and reused so that stopTimer removes the ticker from the
   * same handler that posted it.
   */
  Handler handler;
  /**
   * First posted one second after onResume(). handler is created lazily in startTimer.
   */
  Runnable timerTask = new CountdownTicker(this);
   private Button nextButton;
  IntCallback activityListener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    LegacyLauncher.launch(activity, "page_start_realNameAuth");
    try {
      // The hosting activity must implement IntCallback, or attaching throws ClassCastException.
      activityListener = (IntCallback) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnHeadlineSelectedListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ppd_fragment_personal_info_real_name, container, false);
    nameField = (MatchableEditText) view.findViewById(R.id.et_personal_info_real_name_text_name);
    restoreName();
    idField = (MatchableEditText) view
        .findViewById(R.id.et_personal_info_real_name_text_identity);
    restoreIdNumber();
    nextButton = (Button) view.findViewById(R.id.btn_personal_info_real_name_next);
    bindNextButton();
    return view;
  }

  private void fillText(EditText editText, String text) {
    editText.setText(text);
    // The cursor goes to the end of any restored text; empty text keeps the default selection.
    if (!TextUtils.isEmpty(text)) {
      editText.setSelection(text.length());
    }
  }

  private void restoreName() {
    String text = SessionStore.getUrn(getActivity());
    // Only a stored value that still matches NAME_PATTERN is shown; null or non-matching text
    // leaves the field empty.
    if (text != null && text.matches(NAME_PATTERN)) {
      fillText(nameField, text);
    }
  }

  private void restoreIdNumber() {
    String text = SessionStore.getUi(getActivity());
    // Accepted forms are 15 digits, or 17 digits followed by a digit or x/X, such as
    // "12345678901234567X".
    if (text != null && text.matches(ID_PATTERN)) {
      fillText(idField, text);
    }
  }

  private void bindNextButton() {
    nextButton.setOnClickListener(new RealNameSubmitListener(this));
  }

  boolean validateInput(String name, String idnumber) {
    // The name is checked first, so one call adds at most one to errorCount and shows only the
    // first problem.
    if (!name.matches(NAME_PATTERN)) {
      errorCount++;
      Toast.makeText(getActivity(), "请输入正确格式的中文姓名", Toast.LENGTH_LONG).show();
      return false;
    }
    if (!idnumber.matches(ID_PATTERN)) {
      errorCount++;
      Toast.makeText(getActivity(), "请输入正确格式的身份证号码", Toast.LENGTH_LONG).show();
      return false;
    }
    return true;
  }

  void submitRealName(String name, String idnumber) {
    Map param = new HashMap();
    // The user id comes from the "userid" preference and is sent along with the name and ID
    // number.
    String userId = PreferenceUtil.getString(getActivity(), "userid");
    param.put("UserId", userId);
    param.put("RealName", name);
    param.put("IdNumber", idnumber);
    // The loading dialog opens before the request, and RealNameSaveCallback receives the reply.
    loadingDialog.show(getActivity());
    loanManager.request(getActivity(), ApiEndpoints.getInstance().idNumberAuthUrl, param, new RealNameSaveCallback(this));
  }

  @Override
  public void onResume() {
    super.onResume();
    startTimer();
  }

  @Override
  public void onPause() {
    super.onPause();
    stopTimer();
  }

  private void stopTimer() {
    handler.removeCallbacks(timerTask);
    // Zero values are not written, so a stored nonzero value is kept rather than reset.
    if (writeTimeSeconds != 0) {
      ToastUtil.putInt("writedatatime", writeTimeSeconds);
    }
    if (errorCount != 0) {
      ToastUtil.putInt("errornum", errorCount);
    }
  }

  private void startTimer() {
    if (handler == null) {
      handler = new Handler();
    }
    handler.postDelayed(timerTask, 1000);
    writeTimeSeconds = ToastUtil.getInt("writedatatime", 0);
    errorCount = PreferenceUtil.getInt(AppContext.getContext(), "errornum", 0);

  }

  final void reportStats() {
    // Stopping first cancels the ticker and saves the counters, so the values sent are final.
    stopTimer();
    Map params = new HashMap();
    // Both counters are sent as strings under the keys WriteTime and ErorNum.
    params.put("WriteTime", writeTimeSeconds + "");
    params.put("ErorNum", errorCount + "");
    loanManager.request(getActivity().getApplicationContext(), ApiEndpoints.getInstance()
        .saveUserIdNumberWriteTimeUrl, params, new EmptyRealNameCallback(this),
        new RealNameErrorCallback(this));
  }
}
