package com.daldetec.loan.framgment;

import android.view.View;

import com.daldetec.loan.v3.legacy.LegacyLauncher;

/**
 * Click listener for the "next" button of AvatarAuthFragment.
 *
 * Fires a {@code click_nextStep_avatarAuth} event and hands
 * control to {@code uploader.submit()}.
 */
class AvatarNextClickListener implements View.OnClickListener {

    final AvatarAuthFragment owner;

    AvatarNextClickListener(AvatarAuthFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The event is launched before submit, so the click is recorded even if the next step
        // throws or returns early.
        LegacyLauncher.launch(owner.getContext(), "click_nextStep_avatarAuth");
        owner.uploader.submit();
    }
}
