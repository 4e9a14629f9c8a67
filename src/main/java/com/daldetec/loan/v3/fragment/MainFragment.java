/*
 * Home screen of the loan flow, showing the usable and maximum amounts, any pending repayment, and
 * entry points for raising the limit and withdrawing. Each onResume while logged in copies cached
 * profile and manual-review flags into fields, then refreshes them, the balance and the repayment
 * info from the server. Listener classes in this package write the results back into the
 * package-private fields. Taps on the raised or withdrawals layouts go through MainClickListener
 * to onViewClick, which sends the user to login, city, marriage or real-name screens until the
 * flags allow the next step. For a withdrawal it finally requests the publish status.
 */
package com.daldetec.loan.v3.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.callback.ApiMarker;
import com.daldetec.loan.core.BalanceManager;
import com.daldetec.loan.framgment.BaseFragment2;
import com.daldetec.loan.ui.LoginActivity;
import com.daldetec.loan.v2.ui.MarriageActivity;
import com.daldetec.loan.v2.ui.RealNameAuthenticationActivity;
import com.daldetec.loan.v2.ui.SelectCityActivity;
import com.daldetec.loan.v3.ui.web.ImproveWebLauncher;
import com.daldetec.maf.util.PreferenceStore;

import java.util.HashMap;

public class MainFragment extends BaseFragment2 {
    /**
     * Profile flags mirrored in prefs and set by ProfileStatusListener. -1 means not yet known and
     * 0 means missing; loadProfileStatus treats the profile as complete only when all three are 1.
     */
    int hasId = -1;
    int hasMarriage = -1;
    int hasCity = -1;
    /**
     * Filled by LoanStatusListener from the publish-status response; only IsPublish 1 lets the
     * flow continue.
     */
    int publishStatus = -1;
    String publishMessage;
    int bindStatus = -1;
    int photoStatus = -1;
    int faceAuthStatus = -1;
    /**
     * Manual-review status, read from prefs or set by ManualStatusListener. A value of 2 blocks
     * withdrawals, and 5 skips the status request.
     */
    int manualStatus = -1;
    /**
     * Usable amount set by BalanceListener. A withdrawal needs it above 0, so until the balance
     * arrives a withdrawal tap past the other checks shows the insufficient-amount toast.
     */
    double balance = 0;

    View withdrawalsLayout;
    View repaymentLayout;
    TextView userAmountText;
    TextView maxAmountText;
    TextView repaymentDaysText;
    TextView repaymentAmountText;
    TextView repaymentDateLabel;
    ImageView mainImage;

    PreferenceStore prefs = PreferenceStore.getInstance();
    private View raisedLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.ppd_v3_fragment_main_2, null);

        raisedLayout = mainView.findViewById(R.id.main_raised);
        withdrawalsLayout = mainView.findViewById(R.id.main_withdrawals);
        userAmountText = (TextView) mainView.findViewById(R.id.main_user_amount);
        maxAmountText = (TextView) mainView.findViewById(R.id.max_amount);
        repaymentDaysText = (TextView) mainView.findViewById(R.id.repayment_date);
        repaymentAmountText = (TextView) mainView.findViewById(R.id.repayment_amount);
        repaymentDateLabel = (TextView) mainView.findViewById(R.id.repayment_date_text);
        mainImage = (ImageView) mainView.findViewById(R.id.main_layout);
        repaymentLayout = mainView.findViewById(R.id.repayment_layout);
        repaymentLayout.setOnClickListener(clickListener);
        raisedLayout.setOnClickListener(clickListener);
        withdrawalsLayout.setOnClickListener(clickListener);

        bindTitleView(mainView);
        // BackClickListener forwards the title back button to the activity's onBackPressed.
        mainView.findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));
        return mainView;
    }

    private void loadRepaymentInfo() {
        HashMap paramters = new HashMap();
        // RepaymentInfoListener closes this dialog, or ManualStatusErrorListener does if the
        // request fails.
        loadingDialog.show(getActivity());
        // Sent with an empty parameter map through ApiClient, while the other loads go through
        // loanManager.
        ApiClient.getInstance().request(getActivity(), ApiEndpoints.getInstance().getUserWaitingRepaymentAmountUrl, paramters, new RepaymentInfoListener(this), new ManualStatusErrorListener(this));
    }

    @Override
    protected String getTitle() {
        return "速借";
    }

    public void onViewClick(View v) {
        int id = v.getId();
        // Raising the limit needs a login, a passing city and marriage check and a known hasId.
        // With hasId 0 real-name auth opens; otherwise the improve-help web page opens.
        if (id == R.id.main_raised) {
            if (getActivity() != null) {
                if (statistics.isLoggedIn(getActivity())) {
                    // checkProfileComplete runs first and may itself open a screen. If it passes
                    // while hasId is still -1, nothing happens.
                    if (checkProfileComplete() && hasId != -1) {
                        if (hasId == 0) {
                            startActivity(new Intent(getActivity(), RealNameAuthenticationActivity.class));
                        } else {
                            ImproveWebLauncher.openImproveHelp(getActivity());
                        }
                    }
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        } else if (id == R.id.main_withdrawals) {
            if (getActivity() != null) {
                if (statistics.isLoggedIn(getActivity())) {
                    if (checkProfileComplete() && hasId != -1) {
                        // Without an ID real-name auth opens. Otherwise, in this order: manual
                        // status 2 blocks borrowing, then a balance of 0 or less, and only then is
                        // the publish status requested.
                        if (hasId == 0) {
                            startActivity(new Intent(getActivity(), RealNameAuthenticationActivity.class));
                        } else if (manualStatus == 2) {
                            statistics.showToast("亲爱的用户您正在进行人工审核中，暂时无法借款");
                        } else if (balance <= 0) {
                            statistics.showToast("您当前额度不足");
                        } else {
                            loadPublishStatus();
                        }
                    }
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // All four loads run on every onResume() call while logged in; when logged out, none run and the
        // fields keep their earlier values.
        if (getActivity() != null && statistics.isLoggedIn(getActivity())) {
            // These two loads first copy cached prefs into the fields, so onViewClick has values
            // even before any response arrives.
            loadProfileStatus();
            loadManualStatus();
            loadBalance();
            loadRepaymentInfo();
        }
    }

    /**
     * Returns false after opening the city screen when hasCity is 0, otherwise the marriage screen
     * when hasMarriage is 0. City is checked first, so with both at 0 only the city screen opens.
     * Values of -1 or 1 pass.
     */
    private Boolean checkProfileComplete() {
        Boolean result = true;
        if (hasCity == 0) {
            startActivity(new Intent(getActivity(), SelectCityActivity.class));
            result = false;
        } else if (hasMarriage == 0) {
            startActivity(new Intent(getActivity(), MarriageActivity.class));
            result = false;
        }
        return result;
    }

    private void loadProfileStatus() {
        // Cached flags are read first, so a complete profile skips the request. For example, 1, 1,
        // 0 still triggers it.
        hasId = prefs.getInt("hasId");
        hasMarriage = prefs.getInt("hasMarriage");
        hasCity = prefs.getInt("hasCity");

        // Any flag other than 1, including -1, sends the request. ProfileStatusListener then
        // updates the fields and prefs, and ProfileErrorListener ignores failures.
        if (!(hasId == 1 && hasMarriage == 1 && hasCity == 1)) {
            HashMap maps = new HashMap();
            loanManager.request(getActivity(), ApiEndpoints.getInstance().getUserCityMarriageIdAuthUrl, maps, new ProfileStatusListener(this), new ProfileErrorListener(this));
        }
    }

    private void loadPublishStatus() {
        HashMap map = new HashMap();
        // LoanStatusListener or ManualStatusErrorListener dismisses this dialog.
        loadingDialog.show(getActivity());
        loanManager.request(getActivity(), ApiEndpoints.getInstance().getUserIsSurePublishUrl, map, new LoanStatusListener(this), new ManualStatusErrorListener(this));
    }

    private void loadBalance() {
        BalanceManager.getInstance().loadBalance(getActivity(), new BalanceListener(this));
    }


    private void loadManualStatus() {
        // The key must match the one ManualStatusListener writes.
        manualStatus = prefs.getInt("manuakky");
        // A cached 5 is used as is, with no request and no loading dialog. Any other value is
        // refreshed.
        if (manualStatus == 5) {
            return;
        }

        loadingDialog.show(getActivity());
        HashMap paramters = new HashMap();
        loanManager.request(getActivity(), ApiEndpoints.getInstance().getUserDetailStatusUrl, paramters, new ManualStatusListener(this), new ManualStatusErrorListener(this));
    }

    /**
     * As a field initializer this runs at construction, so the listener exists before onCreateView() binds it
     * to views.
     */
    View.OnClickListener clickListener = new MainClickListener(this);

    /**
     * Holds a PlaceholderCallback, which only keeps a reference back to this fragment.
     */
    private ApiMarker loginCallback = new PlaceholderCallback(this);
}
