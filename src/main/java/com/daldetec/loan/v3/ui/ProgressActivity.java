/*
 * Shows the loan progress timeline and requests the loan schedule on every start. applySchedule
 * rebuilds a list of step items from a LoanProcessInfo and hands it to the parent's setSchedules.
 * Items are appended in a fixed order: evaluation, bank-card binding and loan. The pre-audit item,
 * followed by a progress or final-audit item, is added only when the loan status is 2.
 * onBindCardClick and onConfirmClick are the package-level entry points for the bind-card and
 * confirm-loan actions.
 */
package com.daldetec.loan.v3.ui;

import android.os.Bundle;

import com.daldetec.loan.R;
import com.daldetec.loan.adapter.CheckableItem;
import com.daldetec.loan.adapter.ProgressItem;
import com.daldetec.loan.adapter.StepItem;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.core.BalanceManager;
import com.daldetec.loan.model.LoanProcessInfo;
import com.daldetec.loan.v2.ui.BindBankCardActivity;
import com.daldetec.loan.v3.legacy.LegacyLauncher;
import com.daldetec.maf.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ProgressActivity extends LoanScheduleActivity {

    /**
     * Created once with capacity 7 and cleared on each later schedule, so items never pile up
     * across refreshes.
     */
    private ArrayList scheduleItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LegacyLauncher.launch(this, "page_start_loanStatus");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart rather than onCreate refreshes the timeline whenever the screen
        // returns, for example after the bank-card screen opened by onBindCardClick.
        loadSchedule();
    }

    @Override
    void loadSchedule() {
        initServices();
        // The schedule request carries no parameters.
        HashMap map = new HashMap();
        appConfig.request(this, ApiEndpoints.getInstance().loanScheduleUrl, map, new ScheduleResponseHandler(this), new ScheduleErrorHandler(this));
    }

    void applySchedule(LoanProcessInfo info) {
        super.showList();
        hideProgress();
        if (scheduleItems == null) {
            scheduleItems = new ArrayList(7);
        } else {
            scheduleItems.clear();
        }
        addEvaluateItem(info.loanProcessDetail.evaluateStatus, info.loanProcessDetail.hasLastListing(), info.isBindBankcard());
        addBindCardItem(info.isBindBankcard());
        addLoanItem(info.loanProcessDetail.loanStatus, info.isBindBankcard(), info.loanProcessDetail.borrowAmount, info.loanProcessDetail.months);
        addPreAuditItem(info);

        // 创建完数据源后交给父类展示
        setSchedules(scheduleItems);
    }

    private void addEvaluateItem(int status, boolean hasListingBefore, boolean hasBindCard) {
        StepItem evaluateItem;
        String[] whichArray = getResources().getStringArray(R.array.ppd_loan_schedule_status_evaluate);
        // The status indexes the string array directly, so it must lie within the array's bounds.
        // Only status 0 is formatted, with the has-listing or no-listing phrase.
        String text = whichArray[status];
        if (status == 0) {
            text = String.format(text, hasListingBefore ? getString(R.string.ppd_loan_schedule_evaluate_format_has_listing_before)
                    : getString(R.string.ppd_loan_schedule_evaluate_format_no_listing_before));
        }
        // Status 0 gets the description and the states 1 and then 2 (card bound) or 1 (no card).
        // Every other status gets no description and 0, 0.
        evaluateItem = new StepItem(text,
                status == 0 ? getString(R.string.ppd_loan_schedule_evaluate_desc) : null,
                status == 0 ? 1 : 0,
                status == 0 ? (hasBindCard ? 2 : 1) : 0);
        scheduleItems.add(evaluateItem);
    }

    private void addBindCardItem(boolean hasBindCard) {
        StepItem bindCardItem;
        // Index 1 holds the bound text and index 0 the unbound text. Only the unbound case builds
        // a BindCardStepItem tied to this activity.
        String text = getResources().getStringArray(R.array.ppd_loan_schedule_status_bind_bank_card)[hasBindCard ? 1 : 0];
        if (hasBindCard) {
            bindCardItem = new StepItem(text, 0, 0);
        } else {
            bindCardItem = new BindCardStepItem(this, text, getString(R.string.ppd_loan_schedule_bind_bank_card_desc),
                    2, 2);
        }
        scheduleItems.add(bindCardItem);
    }

    private void addLoanItem(int status, boolean hasBindCard, String amount, String month) {
        StepItem loanItem;
        String text = getResources().getStringArray(R.array.ppd_loan_schedule_status_loan)[status];
        // Status 2 puts the amount and months into the description. Status 1 with a bound card
        // becomes a ConfirmLoanStepItem, and every other combination is a plain step.
        if (2 == status) {
            loanItem = new StepItem(text,
                    getString(R.string.ppd_loan_schedule_loan_desc, amount, month), 0, 0);
        } else if (hasBindCard && 1 == status) {
            loanItem = new ConfirmLoanStepItem(this, text, 2, 2);
        } else {
            loanItem = new StepItem(text, 0, 0);
        }
        scheduleItems.add(loanItem);
    }

    private void addPreAuditItem(LoanProcessInfo info) {
        StepItem item;
        if (2 == info.loanProcessDetail.loanStatus) {
            int status = info.loanProcessDetail.preAuditStatus;
            String text;
            // A pending pre-audit (0) with an error is shown with the status-2 text and checked.
            // For example, preAuditStatus 0 with callbackStatus 3 displays entry 2.
            if (status == 0 && hasError(info)) {
                status = 2;
            }
            text = getResources().getStringArray(R.array.ppd_loan_schedule_status_pre_audit)[status];
            item = new CheckableItem(text,
                    status == 1 ? 0 : 1,
                    status == 1 ? 0 : (info.isBindBankcard() ? 2 : 1),
                    status == 2);
            // A failed pre-audit ends the list, so it drops its bottom line.
            item.showBottomLine = status != 2;
            scheduleItems.add(item);
            addProgressItem(info);
        }
    }

    private void addProgressItem(LoanProcessInfo info) {
        ProgressItem item;
        // A progress item exists only while the pre-audit status is 1, which the error remap in
        // addPreAuditItem never changes.
        if (1 == info.loanProcessDetail.preAuditStatus) {
            String text = getString(R.string.ppd_loan_schedule_status_progress_pending);
            // The maximum is 100 and the current value comes from getBorrowProgressInt. The item
            // is added to the list before its title and states are adjusted below.
            item = new ProgressItem(text, 1,
                    info.isBindBankcard() ? 2 : 1,
                    false, 100, info.getBorrowProgressInt());
            scheduleItems.add(item);
            // An error swaps in the error title, checks the item and makes it the last line.
            if (hasError(info)) {
                item.title = getString(R.string.ppd_loan_schedule_status_progress_error);
                item.checked = true;
                item.showBottomLine = false;
            } else {
                // At 100 or more the item is shown as done. A last-audit status of 1 or 2 replaces
                // it with a final audit item; for example, progress 100 with lastAuditStatus 2
                // ends the list with the checked status-2 audit entry.
                if (item.progress >= 100) {
                    item.title = getString(R.string.ppd_loan_schedule_status_progress_done);
                    item.bodyStatus = 0;
                    item.indicatorStatus = 0;
                    int auditStatus = info.loanProcessDetail.lastAuditStatus;
                    if (1 == auditStatus || 2 == auditStatus) {
                        scheduleItems.remove(item);
                        addLastAuditItem(auditStatus);
                    }
                }
            }
        }
    }

    private boolean hasError(LoanProcessInfo info) {
        // Either a failed listing or any nonzero callbackStatus counts as an error.
        return info.isFailListing() || info.loanProcessDetail.callbackStatus != 0;
    }

    private void addLastAuditItem(int status) {
        String text = getResources().getStringArray(R.array.ppd_loan_schedule_status_last_audit)[status];
        // Status 1 gets the description and first state 2. Status 2 gets first state 1 and is
        // checked. The second state is 2 in both cases.
        CheckableItem auditItem = new CheckableItem(text,
                status == 1 ? getString(R.string.ppd_loan_schedule_last_audit_desc) : null,
                status != 1 && status != 0 ? 1 : 2,
                2,
                status == 2);
        // Highlighted and without a bottom line because it is always the final item added.
        auditItem.highlighted = true;
        auditItem.showBottomLine = false;
        scheduleItems.add(auditItem);
    }

    void onBindCardClick() {
        LegacyLauncher.launch(this, "click_bindCard_loanStatus");
        BindBankCardActivity.start(this);
    }

    void onConfirmClick() {
        LegacyLauncher.launch(this, "click_confirm_loanStatus");
        requestConfirm();
    }

    @Override
    protected void onBackBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the stored isFirst flag is false, which is also the default, the screen just
        // finishes. Otherwise a schedule dialog is shown instead of leaving.
        if (!Boolean.valueOf(ToastUtil.getBoolean("isFirst", false)))
            super.finish();
        else {
            showScheduleDialog();
        }
    }

    // 确定放款
    private void requestConfirm() {
        // Confirming starts with a fresh balance load, and what follows is left to
        // ConfirmBalanceCallback.
        BalanceManager.getInstance().loadBalance(this, new ConfirmBalanceCallback(this), true);
    }
}
