package com.ixletra.shoushua.activity.login;

import com.b.a.ad;
import com.b.a.x;

/**
 * Error side of the avatar upload request; it takes no action.
 */
class AvatarUploadCallback implements x{

    final SelectPicActivity activity;

    AvatarUploadCallback(SelectPicActivity act){
        activity = act;
    }

    @Override
    public void a(ad yuVolleyError) {
    }
}
