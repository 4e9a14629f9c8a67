/*
 * Handles the evaluation reply for PersonalInfoOtherFragment. Success starts location polling and
 * then submits, and the message "正在评估中,请耐心等待" submits again. Any other failure dismisses the
 * loading dialog and shows the server message or a fallback text.
 */
package com.daldetec.loan.framgment;

import android.widget.Toast;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluationPollCallback implements ResultCallback {
  final PersonalInfoOtherFragment owner;

  EvaluationPollCallback(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(int status, String responseText) {
    // A missing or finishing activity ends the handling here, with no toast and no dialog
    // dismissal.
    if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
      return;
    }
    if (status == 0) {
      owner.startLocationPolling();
      owner.submit();
    } else {
      String error = null;
      try {
        JSONObject object = new JSONObject(responseText);
        // optString falls back to the network-error text when ResultMessage is absent.
        error = object.optString("ResultMessage", "网络请求异常，请稍后重试！");
        if ("正在评估中,请耐心等待".equals(error)) {
          owner.submit();
        } else {
          owner.loadingDialog.dismiss();
          Toast.makeText(owner.getActivity(), error, Toast.LENGTH_LONG).show();
        }
      } catch (JSONException e) {
        // Unparsable reply text dismisses the dialog and shows the fallback message.
        e.printStackTrace();
        owner.loadingDialog.dismiss();
        Toast.makeText(owner.getActivity(), "网络请求异常，请稍后重试！", Toast.LENGTH_LONG).show();
      }
    }

  }
}
