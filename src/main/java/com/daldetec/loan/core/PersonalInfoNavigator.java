/*
 * Routes the user to the first unfinished personal-info step, or to ProgressActivity once all are
 * done. The checks run in order: auth status, then pass status, then tab status. The first one
 * that fails picks PersonalInfoActivity tab 1, 2 or 3.
 */
package com.daldetec.loan.core;

import android.content.Context;
import android.content.Intent;

import com.daldetec.loan.ui.PersonalInfoActivity;
import com.daldetec.loan.v3.ui.ProgressActivity;

public class PersonalInfoNavigator {

    static PersonalInfoNavigator instance;

    /**
     * Last values passed to navigate; only passStatus is read again, by isPassed.
     */
    private int authStatus;

    private int tabStatus;

    private int passStatus;

    public static PersonalInfoNavigator getInstance() {
        if (instance == null) {
            instance = new PersonalInfoNavigator();
        }
        return instance;
    }

    /**
     * Example: authStatus 1, passStatus 4 and tabStatus 0 pass the first two checks and open tab
     * 3.
     */
    public void navigate(Context context, int authStatus, int tabStatus, int passStatus) {
        this.authStatus = authStatus;
        this.tabStatus = tabStatus;
        this.passStatus = passStatus;

        if (authStatus != 1) {
            Intent intent = new Intent(context, PersonalInfoActivity.class);
            intent.putExtra("current_tab_step", 1);
            context.startActivity(intent);
        } else if (!isPassed()) {
            Intent intent = new Intent(context, PersonalInfoActivity.class);
            intent.putExtra("is_portrait_pass_or_check", false);
            intent.putExtra("current_tab_step", 2);
            context.startActivity(intent);
        } else if (tabStatus != 1) {
            Intent intent = new Intent(context, PersonalInfoActivity.class);
            intent.putExtra("current_tab_step", 3);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, ProgressActivity.class));
        }
    }

    private boolean isPassed() {
        return this.passStatus == 2 || this.passStatus == 4;
    }
}
