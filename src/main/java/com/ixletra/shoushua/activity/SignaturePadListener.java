/*
 * Listens to DemoActivity1's signature pad; both callbacks are empty, so signing or clearing does
 * nothing here.
 */
package com.ixletra.shoushua.activity;

import com.ixletra.shoushua.view.signature.views.SignatureListener;

class SignaturePadListener implements SignatureListener {
		private final DemoActivity1 activity;

		SignaturePadListener(DemoActivity1 activity) {
			this.activity = activity;
		}

		@Override
		public void onSigned() {

		}

		@Override
		public void onClear() {

		}

	}
