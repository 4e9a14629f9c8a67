/*
 * Tab host that swaps MainFragment and AccountFragment into fragment_content when the radio tabs
 * change. Checking the home tab in onCreate fires onCheckedChanged, which loads the first
 * fragment. The account tab opens only for a logged-in user; otherwise login starts. Back does not
 * close the screen and only records a page view.
 */
package com.daldetec.loan.v3.ui;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.loan.ui.LoginActivity;
import com.daldetec.loan.v3.fragment.AccountFragment;
import com.daldetec.loan.v3.fragment.MainFragment;
import com.daldetec.loan.v3.legacy.LegacyLauncher;

public class MainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private RadioButton homeTab;
    /**
     * Tracks the shown tab: -1 before any, 1 for home, 2 for account.
     */
    private int selectedTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LegacyLauncher.launch(this, "main_page_start");
        setContentView(R.layout.ppd_v3_activity_main);
        this.tabGroup = (RadioGroup) findViewById(R.id.main_bar_group);
        this.homeTab = (RadioButton) findViewById(R.id.main_home);
        this.tabGroup.setOnCheckedChangeListener(this);
        // setChecked fires onCheckedChanged, which loads the home fragment.
        this.homeTab.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.main_home) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new MainFragment()).commit();
            this.selectedTab = 1;
        } else if (checkedId == R.id.main_user) {

            if (SessionStore.getInstance().isLoggedIn(this)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, new AccountFragment()).commit();
                this.selectedTab = 2;
            } else {
                // With no login, the home tab is checked again if home was showing, and the login
                // screen opens.
                if (this.selectedTab == 1) {
                    this.homeTab.setChecked(true);
                }
                LoginActivity.start(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back records a page view instead of leaving the screen.
        initServices();
    }

    public void initServices() {
        this.trackPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
