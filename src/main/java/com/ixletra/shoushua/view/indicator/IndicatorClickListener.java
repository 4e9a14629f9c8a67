/*
 * Click listener bound to one page's real index; it reads the view's itemClickListener at click
 * time, so a listener set after the pages were built is still used, and clicks do nothing while
 * none is set.
 */
package com.ixletra.shoushua.view.indicator;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {
    private int position;
    final ImageIndicatorView indicator;

    public IndicatorClickListener(ImageIndicatorView imageIndicatorView,
                                  int position) {
        indicator = imageIndicatorView;
        this.position = 0;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (indicator.itemClickListener != null) {
            indicator.itemClickListener.onItemClick(view, position);
        }
    }

}
