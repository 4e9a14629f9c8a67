/*
 * Activity that listens for the action_dismiss broadcast while it is started. It passes the
 * decoded stored mobile number to b_2.a().a, and when stopped it unregisters and finishes itself.
 */
package com.daldetec.loan.polling;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.daldetec.loan.b_2;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.maf.util.Base64Util;

public class FakeInitActivity extends Activity {

    DismissReceiver dismissReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();

        dismissReceiver = new DismissReceiver(this);
        registerReceiver(dismissReceiver, new IntentFilter("action_dismiss"));
        String mobile = null;
        // If reading or decoding the stored mobile number throws, the exception is swallowed and
        // null is passed on.
        try {

            mobile = Base64Util.decode(SessionStore.getInstance()
                    .getPassedMobile(this));
        } catch (Exception e) {}
        b_2.a().a(this, mobile);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The receiver is registered in onStart, so unregistering it in onStop keeps the two calls
        // paired on every start and stop.
        unregisterReceiver(dismissReceiver);

        finish();
    }
}
