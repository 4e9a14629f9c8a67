package com.daldetec.loan.framgment;

import android.widget.Toast;

import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.v3.legacy.LegacyLauncher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result callback for saving the real name. Code 0 is success and advances
 * the flow via {@code activityListener}; otherwise the server's
 * ResultMessage is shown and {@code errorCount} is incremented.
 */
class RealNameSaveCallback implements ResultCallback {

    final RealNameFragment owner;

    RealNameSaveCallback(RealNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, String response) {
        // The dialog is dismissed first, on success and on error alike.
        owner.loadingDialog.dismiss();
        if (0 == code) {
            LegacyLauncher.launch(owner.getContext(), "save_success_realNameAuth");
            // With no listener the flow does not advance, but stats are still reported.
            if (null != owner.activityListener) {
                owner.activityListener.onResult(2);
            }
            owner.reportStats();
            return;
        }
        try {
            // The count is raised before parsing, so a response that cannot be parsed still
            // increments errorCount.
            owner.errorCount++;
            JSONObject obj = new JSONObject(response);
            String msg = obj.getString("ResultMessage");
            Toast.makeText(owner.getContext(), msg, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the body is not valid JSON or has no ResultMessage string.
            Toast.makeText(owner.getContext(), "网络请求异常，请稍后重试！", Toast.LENGTH_LONG).show();
        }
    }
}
