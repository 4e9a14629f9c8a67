package com.daldetec.loan.v2.ui;

/**
 * Counts seconds for the activity. Each run adds one to writeDataTime and posts itself again one
 * second later, until it is removed from the handler.
 */
class RealNameCountdownTask implements Runnable {
	final RealNameAuthenticationActivity activity;
	RealNameCountdownTask(RealNameAuthenticationActivity activity) { this.activity = activity; }

                @Override
                public void run() {
                    activity.writeDataTime++;
                    activity.handler.postDelayed(this, 1000);// 设置延迟时间
                }
            };
