/*
 * Hosts the three main pages, home, receivables and mine, in a ViewPager kept in step with a
 * RadioGroup. A swipe calls selectTab2, which checks the matching button, and a checked button
 * moves the pager. ShareSDK is started in initData and stopped in onDestroy, and the back key
 * needs a second press before the app exits. On resume for a logged-in user the shared placeholder
 * bitmap is recycled. checkLogin sends a session without a session id to the login page, and
 * selectTab(0) jumps to the receivables page.
 */
package com.ixletra.shoushua.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import cn.sharesdk.framework.ShareSDK;

import com.ixletra.shoushua.AppManager;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.activity.base.BaseFragment;
import com.ixletra.shoushua.activity.base.BaseFragmentActivity;
import com.ixletra.shoushua.activity.login.LoginActivity;
import com.ixletra.shoushua.model.LoginManager;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

/**
 * 主页
 */
public class MainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ViewPager viewPager;
    private RadioGroup tabGroup;

    /**
     * Array order matches the indices selectTab2 and onCheckedChanged use: 0 home, 1 receivables,
     * 2 mine.
     */
    FragmentHome homeFragment = new FragmentHome();
    FragmentMine mineFragment = new FragmentMine();
    FragmentReceivables receivablesFragment = new FragmentReceivables();
    BaseFragment[] fragments = new BaseFragment[]{
            homeFragment,
            receivablesFragment,
            mineFragment
    };

    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;

    private int currentTabIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle saved) {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        tabGroup = (RadioGroup) findViewById(R.id.tab_rg_parent);
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.setAdapter(new MainPagerAdapter(this, this.getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // Checking the first button fires onCheckedChanged, which moves the pager to page 0.
        selectTab2(0);

        // share
        ShareSDK.initSDK(context);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Maps a page index to its radio button. RadioGroup.check ignores an id that is already
     * checked, so the back-and-forth between pager and group stops after one round.
     */
    public void selectTab2(int position) {
        switch (position) {
            case 0:
                tabGroup.check(R.id.tab_rb_index);
                break;
            case 1:
                tabGroup.check(R.id.tab_rb_nearby);
                break;
            case 2:
                // The mine page refreshes its user info before it is shown.
                mineFragment.refreshUserInfo();
                tabGroup.check(R.id.tab_rb_mine);
                break;

            default:
                break;
        }
    }

    /**
     * check login session, open the login page if the session id is missing
     *
     * @return the current {@link com.ixletra.shoushua.model.UserSession}
     */
    public UserSession checkLogin() {
        UserSession session = UserSession.getInstance();
        // Without a session id the login page opens and this activity finishes, but the same
        // session object is still returned.
        if (TextUtils.isEmpty(session.getJsessionId())) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }
        return session;
    }


    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // Only presses 1500 ms or less apart exit: a press at 0 ms shows the hint, one at 1000 ms
        // exits, and one at 2000 ms would show the hint again.
        if (curTime - lastBackPressTime > 1500) {
            // pop-up hint
            ToastHelper.showShortText(context, "再按一次返回退出" + getResources().getString(R.string.app_name));
            lastBackPressTime = curTime;
        } else {
            // Closes the app's activities through AppManager before the default back handling.
            AppManager.getInstance().exit(context);
            super.onBackPressed();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio buttons in step with swipes.
        selectTab2(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_rb_index:
                viewPager.setCurrentItem(0);
                currentTabIndex = 0;
                break;
            case R.id.tab_rb_nearby:
                viewPager.setCurrentItem(1);
                currentTabIndex = 2;
                break;
            case R.id.tab_rb_mine:
                viewPager.setCurrentItem(2);
                currentTabIndex = 3;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // recycle bitmap if necessary
        if (LoginManager.getInstance().isLogin()) {
            // if logged-in, check user session validity
            if (checkLogin() != null) {
                // validated session, recycle
                if (Constants.placeHolder != null && !Constants.placeHolder.isRecycled()) {
                    // Recycled and then cleared, so later code checking for null will not draw a
                    // recycled bitmap.
                    Constants.placeHolder.recycle();
                    Constants.placeHolder = null;
                }
                // Only asks the runtime to collect the freed memory; it does not force it.
                System.gc();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initSDK in initData.
        ShareSDK.stopSDK(this);
        // Unregisters the page listener added in initData.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void selectTab(int position) {
        switch (position) {
            case 0:
                // selectTab(0) leads to the receivables page at index 1; other positions are
                // ignored.
                selectTab2(1);
                break;
            default:
                break;
        }
    }


}
