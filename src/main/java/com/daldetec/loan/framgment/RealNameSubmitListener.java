package com.daldetec.loan.framgment;

import android.view.View;

import com.daldetec.loan.v3.legacy.LegacyLauncher;

/**
 * Click listener for the "next" button of the real-name
 * fragment. Fires a {@code click_nextStep_realNameAuth} event,
 * validates the form and hands off to {@code submitRealName}.
 */
class RealNameSubmitListener implements View.OnClickListener {

    final RealNameFragment owner;

    RealNameSubmitListener(RealNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The event fires on every click, before validation, so input that is later rejected is
        // also recorded.
        LegacyLauncher.launch(owner.getContext(), "click_nextStep_realNameAuth");
        String name = owner.nameField.getText().toString();
        String id = owner.idField.getText().toString();
        // submitRealName runs only when validateInput accepts both values.
        if (owner.validateInput(name, id)) {
            owner.submitRealName(name, id);
        }
    }
}
