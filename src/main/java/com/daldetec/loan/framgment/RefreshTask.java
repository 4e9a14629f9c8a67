/*
 * Unlike ReloadAfterSubmitTask, this task only closes the dialog held two levels up, owner.owner,
 * and does not resume the upload.
 */
package com.daldetec.loan.framgment;

/**
 * Dismisses the owner's dialog.
 */
class RefreshTask implements Runnable {

    final UploadResultCallback owner;

    RefreshTask(UploadResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.dialogHelper.dismissDialog(owner.owner.dialog);
    }
}
