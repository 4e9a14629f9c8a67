/*
 * Base screen for loan progress: a list backed by ScheduleStepAdapter, an empty view and a refresh
 * button that share one click listener. Subclasses supply loadSchedule and drive the screen
 * through the package-private methods that set items, show the list or empty view and hide
 * progress. The confirm dialog's negative button leaves the screen, while the positive button only
 * closes the dialog.
 */
package com.daldetec.loan.v3.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.loan.adapter.ScheduleStepAdapter;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.loan.v3.fragment.dialog.ConfirmDialogFragment;
import com.daldetec.loan.v3.fragment.dialog.OnButtonsClickCallback;
import com.daldetec.loan.v3.fragment.dialog.ScheduleConfirmDialogFragment;

import java.util.ArrayList;

/**
 * 借款进度
 */
public abstract class LoanScheduleActivity extends BaseActivity implements OnButtonsClickCallback {

    private ScheduleStepAdapter adapter;
    private View emptyView;
    private ListView scheduleList;

    /**
     * The same listener serves the empty view and the refresh button, so both start the same
     * reload.
     */
    private View.OnClickListener clickListener = new ScheduleRefreshClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppd_activity_loan_schedule);
        initTitleBar();
        emptyView = findViewById(android.R.id.empty);
        emptyView.setOnClickListener(clickListener);
        scheduleList = (ListView) findViewById(R.id.schedule_list);
        scheduleList.setAdapter(adapter = new ScheduleStepAdapter(this));
        findViewById(R.id.pro_refrsh).setOnClickListener(clickListener);
        // The empty view starts hidden even though the adapter has no items; showEmpty or
        // showError reveal it later.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return AppContext.getContext().getString(R.string.ppd_loan_schedule_activity);
    }

    /**
     * Only shows progress; hideProgress or showError dismiss it.
     */
    void initServices() {
        sessionManager.show(this);
    }

    abstract void loadSchedule();

    void hideProgress() {
        sessionManager.dismiss();
    }

    void setSchedules(ArrayList schedules) {
        adapter.setItems(schedules);
    }

    void showList() {
        emptyView.setVisibility(View.GONE);
        scheduleList.setVisibility(View.VISIBLE);
    }

    void showError(String errorMessage) {
        hideProgress();
        mafManager.showToast(errorMessage);
        // Items loaded earlier stay visible after an error; the empty view appears only when
        // nothing was ever loaded.
        if (adapter.isEmpty()) {
            this.scheduleList.setVisibility(View.INVISIBLE);
            this.showEmpty();
        }
    }

    void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    void showScheduleDialog() {
        ConfirmDialogFragment.show(this.getSupportFragmentManager(), ScheduleConfirmDialogFragment.class, getString(R.string.ppd_dialog_schedule_title));
    }

    @Override
    public void onPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog) {
        // The negative choice leaves the screen through the base back handling, then dismisses the
        // dialog.
        super.onBackPressed();
        dialog.dismiss();
    }
}
