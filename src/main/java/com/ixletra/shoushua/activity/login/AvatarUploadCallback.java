/*
 * Volley error listener for avatar upload requests from a SelectPicActivity; its onErrorResponse
 * body is empty, so a failure changes no state.
 */
package com.ixletra.shoushua.activity.login;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class AvatarUploadCallback implements Response.ErrorListener{

    final SelectPicActivity activity;

    AvatarUploadCallback(SelectPicActivity act){
        activity = act;
    }

    @Override
    public void onErrorResponse(VolleyError yuVolleyError) {
    }
}
