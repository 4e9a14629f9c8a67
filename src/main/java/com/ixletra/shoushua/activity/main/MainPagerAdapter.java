/*
 * Feeds the activity's fragments array to a ViewPager. A position is used directly as an array
 * index, and the page count is the array length, so the array has to be filled before the pager
 * asks for items.
 */
package com.ixletra.shoushua.activity.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    MainPagerAdapter(MainActivity act, FragmentManager fm) {
        super(fm);
        this.activity = act;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments[position];
    }

    @Override
    public int getCount() {
        return activity.fragments.length;
    }
}
