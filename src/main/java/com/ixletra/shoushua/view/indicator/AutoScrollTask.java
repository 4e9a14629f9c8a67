package com.ixletra.shoushua.view.indicator;

/**
 * Moves the pager one page forward and reposts itself after autoScrollDelay.
 */
class AutoScrollTask implements Runnable {
    final ImageIndicatorView indicator;

    AutoScrollTask(ImageIndicatorView imageIndicatorView) {
        indicator = imageIndicatorView;
    }

    @Override
    public void run() {
        // The chain stops once the screen is finishing, or if the delay is 999 or less, which
        // setAutoScroll never stores.
        if (indicator.autoScrollDelay > 999 && !((android.app.Activity) indicator.getContext()).isFinishing()) {
            if (indicator.getCurrentIndex() < indicator.getTotalCount()) {
                indicator.viewPager
                        .setCurrentItem(indicator.getCurrentIndex() + 1);
            } else {
                indicator.viewPager.setCurrentItem(0);
            }
            indicator.autoScrollHandler.postDelayed(indicator.autoScrollTask,
                    indicator.autoScrollDelay);
        }
    }
}
