/*
 * When the banner at position 0 is tapped, opens HuanbeiWebActivity with a fixed web_url and
 * web_title as extras. Taps at any other position do nothing.
 */
package com.ixletra.shoushua.activity.main;

import android.content.Intent;
import android.view.View;

import com.ixletra.shoushua.activity.common_feature.loan.HuanbeiWebActivity;
import com.ixletra.shoushua.view.indicator.OnItemClickListener;

class HomeBannerClickListener implements OnItemClickListener {
    final FragmentHome home;

    HomeBannerClickListener(FragmentHome home) {
        this.home = home;
    }

    @Override
    public void onItemClick(View v, int pos) {
        switch (pos) {
            case 0:
                home.startActivity(new Intent(home.activity, HuanbeiWebActivity.class)
                        .putExtra("web_url", "http://c.lattebank.com/hbzc/i?p=j&channel=YOUR_CHANNEL_ID&utm_campaign=hb")
                        .putExtra("web_title", "还呗"));
                break;
            default:
                break;
        }
    }
}
