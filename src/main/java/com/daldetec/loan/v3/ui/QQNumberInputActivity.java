/*
 * Shows a QQ number input dialog as soon as it is created. It sets RESULT_OK when the dialog
 * reports a successful save and finishes when the dialog is dismissed, so a caller gets OK only if
 * a save happened before dismissal.
 */
package com.daldetec.loan.v3.ui;

import android.os.Bundle;

import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.loan.v3.fragment.dialog.QQNumberInputCallback;
import com.daldetec.loan.v3.fragment.dialog.QQNumberInputDialogFragment;

public class QQNumberInputActivity extends BaseActivity implements QQNumberInputCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QQNumberInputDialogFragment.show2(getSupportFragmentManager());
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public void onSaveSuccess() {
        setResult(RESULT_OK);
    }
}
