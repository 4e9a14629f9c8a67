/*
 * Result callback that ignores both the code and the body. The requests it is given get no
 * handling of their response on this screen.
 */
package com.daldetec.loan.v2.ui;

import com.daldetec.loan.callback.ResultCallback;

class RealNameNoopHandler implements ResultCallback {
	final RealNameAuthenticationActivity activity;
	RealNameNoopHandler(RealNameAuthenticationActivity activity) { this.activity = activity; }
                @Override
                public void onResult(int code, String obj) {

                }
            };
