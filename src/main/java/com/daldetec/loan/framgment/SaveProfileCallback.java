/*
 * Handles the save-profile reply, dismissing the loading dialog first. Success opens
 * ProgressActivity and finishes the current activity, while failure shows ResultMessage or a
 * fallback network-error toast.
 */
package com.daldetec.loan.framgment;

import android.content.Intent;
import android.widget.Toast;

import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.v3.legacy.LegacyLauncher;
import com.daldetec.loan.v3.ui.ProgressActivity;

import org.json.JSONObject;

class SaveProfileCallback implements ResultCallback {
  final PersonalInfoOtherFragment owner;

  SaveProfileCallback(PersonalInfoOtherFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(int status, String responseText) {
    owner.loadingDialog.dismiss();
    if (status == 0) {
      LegacyLauncher.launch(owner.getActivity(), "save_success_profile");
      Intent intent = new Intent(owner.getActivity(),ProgressActivity.class);
      owner.startActivity(intent);
      // finish runs after startActivity, so the progress screen takes the place of this one.
      owner.getActivity().finish();
    } else {
      String error = null;
      try {
        JSONObject object = new JSONObject(responseText);
        error = object.optString("ResultMessage", "网络请求异常，请稍后重试！");
        Toast.makeText(owner.getActivity(), error, Toast.LENGTH_LONG).show();
      } catch (Exception e) {
        // Unparsable reply text ends up here and shows the fallback message instead.
        e.printStackTrace();
        Toast.makeText(owner.getActivity(), "网络请求异常，请稍后重试！", Toast.LENGTH_LONG).show();
      }
    }

  }
}
