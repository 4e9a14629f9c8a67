/*
 * Chooses the next screen in the main withdrawal flow from status codes cached by setStatuses.
 * From MainActivity it sends the user to ID card upload unless the ID card status is 2 or the
 * audit status is 2 or 4. From UploadIDCardActivity, or when those checks pass, it opens the
 * withdrawals screen in a mode chosen by the withdrawal status.
 */
package com.daldetec.loan.core;

import android.app.Activity;
import android.content.Intent;

import com.daldetec.loan.v2.ui.UploadIDCardActivity;
import com.daldetec.loan.v3.ui.MainActivity;
import com.daldetec.loan.v3.ui.V3WithdrawalsActivity;
import com.daldetec.maf.util.ToastUtil;

public class MainFlowNavigator {

    public static MainFlowNavigator getInstance() {
        if(instance == null) {
            instance = new MainFlowNavigator();
        }
        return instance;
    }

    private int userType;

    private int idCardStatus;

    private int auditStatus;

    private int withdrawalStatus;

    /**
     * Must be called before navigate. With the default zeros, MainActivity goes to ID card upload
     * and navigateWithdrawal opens nothing.
     */
    public void setStatuses(int userType, int auditStatus, int idCardStatus, int withdrawalStatus) {
        this.userType = userType;
        this.idCardStatus = idCardStatus;
        this.auditStatus = auditStatus;
        this.withdrawalStatus = withdrawalStatus;
    }

    public void navigate(Activity activity) {
        ToastUtil.getInstance().log("activity", activity.getClass().getSimpleName());
        if (activity instanceof MainActivity) {
            if(this.idCardStatus !=2 && !this.isWithdrawalReady()) {
                Intent intent = new Intent(activity, UploadIDCardActivity.class);
                activity.startActivity(intent);
            } else {
                this.navigateWithdrawal(activity);
            }
        } else if(activity instanceof UploadIDCardActivity) {
            this.navigateWithdrawal(activity);
        }
    }

    private boolean isWithdrawalReady() {
        return this.auditStatus == 2 || this.auditStatus == 4;
    }

    public void navigateWithdrawal(Activity activity) {
        // Statuses 1 and 4 open V3WithdrawalsActivity with userStutas 2, and statuses 3 and 5 with
        // userStutas 1; any other value starts nothing.
        switch(this.withdrawalStatus) {
            case 1:
            case 4:
                Intent intent = new Intent();
                intent.setClass(activity, V3WithdrawalsActivity.class);
                intent.putExtra("userStutas", 2);
                activity.startActivity(intent);
                break;
            case 3:
            case 5:
                Intent intents = new Intent();
                intents.setClass(activity, V3WithdrawalsActivity.class);
                intents.putExtra("userStutas", 1);
                activity.startActivity(intents);
        }
    }

    static MainFlowNavigator instance;
}
