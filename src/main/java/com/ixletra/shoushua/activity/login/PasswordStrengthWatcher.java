/*
 * TextWatcher that sets ActRetrievePassword's strengthBar on each text change, based on the shape
 * of the input: digits only give 10, letters only 50 and mixed letters and digits 90; any other
 * input gives 10 if shorter than five characters and 90 otherwise.
 */
package com.ixletra.shoushua.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordStrengthWatcher implements TextWatcher {
    final ActRetrievePassword password;

    PasswordStrengthWatcher(ActRetrievePassword password) {
        this.password = password;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final String input = String.valueOf(s);

        // Each pattern needs 1 to 20 characters, so empty or longer input falls through to the
        // length test: "" gives 10, 21 digits give 90, and "a_b" gives 10.
        if (input.matches("^[0-9]{1,20}$")) {
            this.password.strengthBar.setProgress(10);
        } else if (input.matches("^[a-zA-Z]{1,20}$")) {
            this.password.strengthBar.setProgress(50);
        } else if (input.matches("^[0-9|a-z|A-Z]{1,20}$")) {
            this.password.strengthBar.setProgress(90);
        } else if (input.length() < 5) {
            this.password.strengthBar.setProgress(10);
        } else {
            this.password.strengthBar.setProgress(90);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
