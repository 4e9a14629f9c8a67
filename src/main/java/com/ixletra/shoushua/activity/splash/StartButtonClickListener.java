/*
 * Handles the start button on the last guide page. It saves the first-run flag before opening the
 * target screen, so the flag is stored even though the guide finishes.
 */
package com.ixletra.shoushua.activity.splash;

import android.view.View;

class StartButtonClickListener implements View.OnClickListener {
    final SplashViewPagerAdapter adapter;

    StartButtonClickListener(SplashViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.markFirstInDone();
        adapter.startTarget();
    }
}
