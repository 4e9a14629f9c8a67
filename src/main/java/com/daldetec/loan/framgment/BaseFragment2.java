/*
 * Base for the loan fragments. Each one gets shared singletons for toasts, API requests and the
 * loading dialog, a title that defaults to the class's simple name, and view tracking when its
 * view is destroyed.
 */
package com.daldetec.loan.framgment;

import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.verify.ViewTracker;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.maf.util.ToastUtil;

public class BaseFragment2 extends Fragment {
	private TextView titleView;
	public ToastUtil statistics = ToastUtil.getInstance();
	protected ApiClient loanManager = ApiClient.getInstance();
	public LoadingDialogManager loadingDialog = LoadingDialogManager.getInstance();
	/**
	 * getTitle runs while the object is being constructed, so an override called here sees
	 * subclass fields that are not yet set.
	 */
	protected String title = getTitle();
	protected void bindTitleView(View view) {
		titleView = (TextView) view.findViewById(R.id.title_textview);
		titleView.setText(getTitle());
	}
	protected String getTitle() {
		return getClass().getSimpleName();
	}
	@Override
	public void onResume() {
		super.onResume();
	  IntentFilter filter = new IntentFilter();
	  filter.addAction("ExitApp");
	}
	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// ViewTracker is told only after the view has been torn down.
		ViewTracker.trackFragment(this);
	}
}
