package com.daldetec.loan.v3.ui;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * The rationale's confirm button: the pending request goes on to the system dialog.
 */
class PermissionRationaleClickListener implements DialogInterface.OnClickListener {
    final DCPermissionRequestActivity activity;
    final PermissionRequest request;

    PermissionRationaleClickListener(DCPermissionRequestActivity activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.proceed();
    }
}
