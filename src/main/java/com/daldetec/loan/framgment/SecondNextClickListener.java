package com.daldetec.loan.framgment;

import android.view.View;

/**
 * Click listener that delegates to {@code AvatarAuthFragment.uploader.takeBackPhoto()}.
 */
class SecondNextClickListener implements View.OnClickListener {

    final AvatarAuthFragment owner;

    SecondNextClickListener(AvatarAuthFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, and every click goes straight to takeBackPhoto.
        owner.uploader.takeBackPhoto();
    }
}
