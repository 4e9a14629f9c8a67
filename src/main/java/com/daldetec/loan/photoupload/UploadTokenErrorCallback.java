/*
 * Handles a failed token request by reporting a network error message to the uploader's listener.
 */
package com.daldetec.loan.photoupload;

import android.content.Context;

import com.android.volley.VolleyError;
import com.daldetec.loan.R;
import com.daldetec.loan.callback.ObjectCallback;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.log.Logger2;

class UploadTokenErrorCallback implements ObjectCallback {
    final ImageUploader owner;

    UploadTokenErrorCallback(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(VolleyError error) {
        Context context = (Context) owner.contextRef.get();
        // Nothing is reported once the context has been collected, since the message string is
        // loaded through it.
        if (context == null) {
            Logger2.debug("###", "upload token error callback weak reference get null");
            return;
        }
        LoadingDialogManager.getInstance().dismiss();
        // The error text comes from resources via the live context.
        owner.listener.onUploadFailed(error, context.getString(R.string.ppd_network_error));
    }
}
