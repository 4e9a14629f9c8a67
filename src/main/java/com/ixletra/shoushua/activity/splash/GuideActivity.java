/*
 * Builds the first-run guide screen in code: a full-screen ViewPager with one inflated page per
 * entry in guideImages, and a row of indicator dots pinned near the bottom. onCreate runs
 * initIndicatorResources, initViews, initPager and resetIndicators in that order, because each
 * later step uses the resources, views or page list that an earlier one creates. Swipes arrive
 * through onPageSelected and move the highlighted dot. The pager adapter is given LoginActivity as
 * its target, and JPush is told of each resume and pause.
 */
package com.ixletra.shoushua.activity.splash;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixletra.shoushua.activity.login.LoginActivity;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

    private LinearLayout rootLayout;
    private RelativeLayout containerLayout;
    private LinearLayout indicatorLayout;
    private ViewPager viewPager;
    /**
     * Holds one dot per guide image, indexed the same way as the pages.
     */
    private ImageView[] indicatorViews;

    private SplashViewPagerAdapter pagerAdapter;

    private List pageViews;

    private int indicatorNormalRes;
    private int indicatorSelectedRes;
    private int[] guideImages = {R.mipmap.splsh_01, R.mipmap.splsh_02};
	private TextView titleText;
    /**
     * Index of the highlighted dot, kept in step with the pager by selectPage.
     */
    private int currentPage;

    public void initIndicatorResources() {
        indicatorNormalRes = R.mipmap.spl_no_xuan;
        indicatorSelectedRes = R.mipmap.spl_xuan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);
        setContentView(rootLayout);
        rootLayout.setBackgroundResource(guideImages[0]);
        initIndicatorResources();
        initViews();
        initPager();
        resetIndicators();
    }

    private void initViews() {
        containerLayout = new RelativeLayout(this);
        setContentView(containerLayout);

        indicatorLayout = new LinearLayout(this);
		titleText = new TextView(this);
        // -2 is WRAP_CONTENT, so the dot row sizes to its content; it is centred horizontally, 45
        // dp above the bottom edge.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(-2, -2);
        indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = CommonUtil.dpToPx(this, 45);
        indicatorLayout.setLayoutParams(indicatorParams);

        viewPager = new ViewPager(this);
        // -1 is MATCH_PARENT, so the pager fills the whole container.
        ViewGroup.LayoutParams pagerParams = new ViewGroup.LayoutParams(-1, -1);
        viewPager.setLayoutParams(pagerParams);

        indicatorViews = new ImageView[guideImages.length];

        // Every dot shares this single params object with weight 1, so the dots split the row
        // evenly.
        LinearLayout.LayoutParams indicatorItemParams = new LinearLayout.LayoutParams(-1, -1);
        indicatorItemParams.weight = 1.0F;
        for (int i = 0; i < indicatorViews.length; i++) {
            indicatorViews[i] = new ImageView(this);
            indicatorViews[i].setLayoutParams(indicatorItemParams);
            indicatorLayout.addView(indicatorViews[i]);
            // Because the params object is shared, setting rightMargin here after the first dot is
            // added still applies to every dot, the first one included, once layout runs.
            indicatorItemParams.rightMargin = CommonUtil.dpToPx(this, 8);
        }
        // The pager is added before the dot row, so the dots are drawn on top of it.
        containerLayout.addView(viewPager);
        containerLayout.addView(indicatorLayout);
    }

    private void initPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each page is a fresh inflation of the same item layout. The adapter sets each page's
        // background from guideImages by position, so the list length matches the array length.
        pageViews = new ArrayList();
        for (int i = 0; i < guideImages.length; i++) {
            pageViews.add(inflater.inflate(R.layout.splash_viewpager_item, null));
        }

        pagerAdapter = new SplashViewPagerAdapter(pageViews, this, LoginActivity.class, guideImages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Clears every dot, then highlights dot 0 and sets currentPage to 0 to match the pager's
     * starting page. It is called only once, after the pager exists.
     */
    private void resetIndicators() {
        for (ImageView v : indicatorViews) {
            v.setBackgroundResource(indicatorNormalRes);
        }
        currentPage = 0;
        indicatorViews[currentPage].setBackgroundResource(indicatorSelectedRes);
    }

    private void selectPage(int position) {
        // Positions outside 0..size-1 are ignored, and so is a repeat of the current page.
        // Example: with two pages, a swipe to 1 turns dot 0 to normal, dot 1 to selected, and sets
        // currentPage to 1.
        if (position >= 0 && position <= pageViews.size() - 1 && currentPage != position) {
            indicatorViews[currentPage].setBackgroundResource(indicatorNormalRes);
            indicatorViews[position].setBackgroundResource(indicatorSelectedRes);
            currentPage = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        selectPage(arg0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //JPush onResume()
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //JPush onPause()
        JPushInterface.onPause(this);
    }
}
