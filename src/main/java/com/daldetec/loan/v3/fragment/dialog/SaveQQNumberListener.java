/*
 * Handles the save response. It always hides the loading dialog first. On success it shows a
 * toast, tells the host and closes the dialog; any other result shows an error text taken from the
 * response body.
 */
package com.daldetec.loan.v3.fragment.dialog;

import android.widget.Toast;

import com.daldetec.loan.R;
import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.core.LoadingDialogManager;

import org.json.JSONObject;

class SaveQQNumberListener implements ResultCallback {
    final QQNumberInputDialogFragment fragment;

    SaveQQNumberListener(QQNumberInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message) {
        LoadingDialogManager.getInstance().dismiss();
        // Nothing else is done once the dialog is going away.
        if (fragment.isRemoving()) return;
        // Code 0 is success. The listener is told before fragment.dismiss() runs.
        if (code == 0) {
            Toast.makeText(fragment.getActivity(), R.string.ppd_string_dialog_qq_number_save_success, Toast.LENGTH_LONG).show();
            if (fragment.listener != null) {
                fragment.listener.onSaveSuccess();
            }
            fragment.dismiss();
        } else {
            // A failing result is parsed as JSON and its ResultMessage is shown, with a fixed
            // fallback text when the field is absent. If the message is not valid JSON, the catch
            // shows the same fallback.
            try {
                JSONObject o = new JSONObject(message);
                String errorMessage = o.optString("ResultMessage", "网络请求异常，请稍后重试！");
                Toast.makeText(fragment.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), "网络请求异常，请稍后重试！", Toast.LENGTH_LONG).show();
            }
        }
    }

}
