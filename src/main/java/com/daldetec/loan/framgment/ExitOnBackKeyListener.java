package com.daldetec.loan.framgment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key is consumed and ends with owner.getActivity().finish(). Every other key is passed on.
 */
class ExitOnBackKeyListener implements DialogInterface.OnKeyListener {
    private final AvatarAuthFragment owner;

    ExitOnBackKeyListener(AvatarAuthFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            owner.getActivity().finish();
            return true;
        }
        return false;
    }
}
