/*
 * Handles the token reply and, on success, starts the actual file upload, linking the two steps of
 * ImageUploader.
 */
package com.daldetec.loan.photoupload;

import android.content.Context;

import com.daldetec.loan.R;
import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.log.Logger2;

import java.io.File;

import org.json.JSONObject;

class UploadTokenResponseCallback implements ResultCallback {
    final ImageUploader owner;
    final File file;

    UploadTokenResponseCallback(ImageUploader owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onResult(int what, String text) {
        Context context = (Context) owner.contextRef.get();
        // With the context collected, returns without dismissing the dialog or starting the
        // upload.
        if (context == null) {
            Logger2.debug("###", "upload token callback weak reference get null");
            return;
        }
        LoadingDialogManager.getInstance().dismiss();
        try {
            JSONObject json = new JSONObject(text);
            int result = json.getInt("Result");
            // Result 0 must come with Content.UploadUrl and Content.Token; a missing field throws
            // into the catch.
            if (result == 0) {
                JSONObject content = json.getJSONObject("Content");
                String url = content.getString("UploadUrl");
                String token = content.getString("Token");
                owner.uploadFile(url, token, file);
            } else {
                // A nonzero Result passes the server's ResultMessage with a null error.
                owner.listener.onUploadFailed(null, json.getString("ResultMessage"));
            }
        } catch (Exception e) {
            // Parse failures, including a missing ResultMessage, report a resource string instead.
            owner.listener.onUploadFailed(e, context.getString(R.string.ppd_network_parse_failed));
        }
    }
}
