/*
 * Handles the send-code response for WithholdDialog. It hides the loading dialog, starts the
 * owner's SMS countdown when code is 0, and shows the server's ResultMessage as a toast.
 */
package com.daldetec.loan.dialog;

import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WithholdResultCallback implements ResultCallback {
    final WithholdDialog owner;

    WithholdResultCallback(WithholdDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, String response) {
        LoadingDialogManager.getInstance().dismiss();
        // If the response is not JSON, nothing else happens. If only ResultMessage is missing, the
        // countdown may already have started before the exception is printed.
        try {
            JSONObject json = new JSONObject(response);
            if (code == 0) {
                owner.codeSender.start();
            }
            owner.toaster.show(json.getString("ResultMessage"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
