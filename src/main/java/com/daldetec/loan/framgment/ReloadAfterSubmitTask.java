package com.daldetec.loan.framgment;

/**
 * Dismisses the owner's dialog and then resumes the upload.
 */
class ReloadAfterSubmitTask implements Runnable {

    final UploadResultCallback owner;

    ReloadAfterSubmitTask(UploadResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The dialog is dismissed before resumeUpload runs, so resuming always starts with it
        // closed.
        owner.owner.dialogHelper.dismissDialog(owner.owner.dialog);
        owner.owner.resumeUpload();
    }
}
