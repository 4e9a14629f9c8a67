/*
 * Shares one progress dialog among overlapping loading requests by counting them. show raises the
 * count and creates the dialog only on the step from 0 to 1, and dismiss lowers the count and
 * closes the dialog once it reaches zero. Switching to a different context restarts the count, and
 * LoadingDismissListener zeroes it when the dialog closes by other means, such as the user
 * cancelling it.
 */
package com.daldetec.loan.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.maf.util.ToastUtil;

public class LoadingDialogManager {

    public static LoadingDialogManager getInstance() {
        if(instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    /**
     * Example: two show calls and one dismiss leave 1 and keep the dialog open; the second dismiss
     * brings it to 0 and closes it.
     */
    int loadingCount = 0;
    private ProgressDialog progressDialog;
    private Context context;
    private Handler handler = new Handler(AppContext.getContext().getMainLooper());

    public void show(Context context) {
        if(this.context != null) {
            // A new context starts counting from zero, so counts left from an earlier screen
            // cannot keep the new dialog from appearing.
            if(!this.context.equals(context)) {
                ToastUtil.getInstance().log("LoadManager", "重置");
                this.loadingCount = 0;
            }
            this.context = context;
        } else {
            this.context = context;
        }
        if(this.loadingCount < 0) {
            this.loadingCount = 0;
        }
        ++this.loadingCount;
        if(this.loadingCount == 1) {
            try {
                if(this.progressDialog == null || !this.progressDialog.isShowing()) {
                    this.progressDialog = new ProgressDialog(context, R.style.ppd_loading_dialog);
                    this.progressDialog.setMessage("加载中...");
                    this.progressDialog.setCanceledOnTouchOutside(false);
                    this.progressDialog.setCancelable(true);
                    this.progressDialog.show();
                    this.progressDialog.setOnDismissListener(new LoadingDismissListener(this));
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        --this.loadingCount;
        if(this.loadingCount <= 0) {
            try {
                if(this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                this.loadingCount = 0;
            } catch(Exception e) {

            }
        }
    }

    static LoadingDialogManager instance;
}
