/*
 * Takes the PIN typed into ActP84Credit's grid password view. Once every digit is entered, it
 * closes the dialog if it is still open and passes the PIN to the swiper controller for
 * encryption.
 */
package com.ixletra.shoushua.activity.consumption;

/**
 * Listener for PIN input in the password dialog.
 */
class PinInputListener implements com.jungly.gridpasswordview.GridPasswordView.OnPasswordChangedListener {

    final ActP84Credit activity;

    PinInputListener(ActP84Credit activity) {
        this.activity = activity;
    }

    /**
     * Partial input is ignored, and only the completed PIN in onInputFinish is acted on.
     */
    @Override
    public void onTextChanged(String password) {
    }

    @Override
    public void onInputFinish(String password) {
        // The isShowing check skips the dismiss if the dialog has already been closed.
        if (activity.passwordDialog.isShowing()) {
            activity.passwordDialog.dismiss();
        }
        activity.swiperController.encryptPin(password);
    }
}
