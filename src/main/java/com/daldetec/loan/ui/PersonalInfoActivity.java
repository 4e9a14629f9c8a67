/*
 * Hosts a three-step flow of real-name, portrait and other details as fragments in one container,
 * with a tab strip and title that follow the current step. The starting step comes from the
 * current_tab_step extra and defaults to 1. refreshTab sets the title, enables the tabs up to that
 * step and swaps in that step's fragment. Fragments report progress through onResult, which only
 * moves the step forward. Back presses first ask for confirmation in a dialog.
 */
package com.daldetec.loan.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.callback.IntCallback;
import com.daldetec.loan.custom.view.ConfirmDialog;
import com.daldetec.loan.framgment.AvatarAuthFragment;
import com.daldetec.loan.framgment.PersonalInfoOtherFragment;
import com.daldetec.loan.framgment.RealNameFragment;
import com.daldetec.loan.v3.ui.DCPermissionRequestActivity;

public class PersonalInfoActivity extends DCPermissionRequestActivity implements IntCallback {

	private TextView portraitTabText, portraitTabLine, otherTabText, otherTabLine;
	ConfirmDialog exitDialog;
	private int currentStep = 1;

	@Override
	protected void initServices() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppd_activity_personal_info);
		currentStep = getIntent().getIntExtra("current_tab_step", 1);
		initTitleBar();
		setTitleText(getTabTitle(currentStep));
		setBackClickListener(new PersonalInfoBackClickListener(this));
		finishRequest();
		applyPermissionState(false);
	}

	@Override
	public void onBackPressed() {
		// The first back press builds and shows a confirmation dialog with a message for the
		// current step; a press while that dialog is showing falls through to the default back
		// behaviour.
		if (exitDialog == null || !exitDialog.isShowing()) {
			exitDialog = new ConfirmDialog();
			if (currentStep == 3) {
				exitDialog.setMessage("离完成借款申请只有一步之遥\n确认要放弃完善资料？");
			} else if (currentStep == 2) {
				exitDialog.setMessage("确定要放弃肖像认证？");
				exitDialog.setSubMessage("（已填写的资料将无法保存）");
			} else {
				exitDialog.setMessage("确定要放弃实名认证？");
				exitDialog.setSubMessage("（已填写的资料将无法保存）");
			}
			exitDialog.setLeftButton("放弃", new PersonalInfoConfirmListener(this));
			exitDialog.setRightButton("继续", new PersonalInfoCancelListener(this));
			exitDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
		} else {
			super.onBackPressed();
		}
	}

	private void finishRequest() {
		bindTabViews();
		refreshTab(currentStep);
	}

	private void bindTabViews() {
		portraitTabLine = (TextView) findViewById(R.id.tv_personal_info_tab_line_portrait);
		portraitTabText = (TextView) findViewById(R.id.tv_personal_info_tab_text_portrait);
		otherTabLine = (TextView) findViewById(R.id.tv_personal_info_tab_line_other);
		otherTabText = (TextView) findViewById(R.id.tv_personal_info_tab_text_other);
	}

	/** 切换Tab */
	private void showFragment(int step) {
		Class fragmentClass = null;
		switch (step) {
		case 1:
			fragmentClass = RealNameFragment.class;
			break;
		case 2:
			fragmentClass = AvatarAuthFragment.class;
			break;
		case 3:
			fragmentClass = PersonalInfoOtherFragment.class;
			break;
		}
		if (fragmentClass != null) {
			// Fragments are tagged with their class name, so an existing instance is reused.
			// Otherwise one is created by reflection, which needs a public no-argument
			// constructor, and a failure only prints a stack trace. Steps other than 1 to 3 show
			// nothing.
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
			if (fragment == null) {
				try {
					fragment = (Fragment) fragmentClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.fl_fragment_container, fragment, fragmentClass.getName()).commit();
			}
		}
	}

	/** 更新Tab状态， 默认是只有实名认证（1）状态的 */
	private void updateTabState(int step) {
		// Step 1 and any unknown step disable both later tabs, step 2 enables the portrait tab,
		// and step 3 enables both.
		switch (step) {
		case 1:
			portraitTabLine.setEnabled(false);
			portraitTabText.setEnabled(false);
			otherTabLine.setEnabled(false);
			otherTabText.setEnabled(false);
			break;
		case 2:
			portraitTabLine.setEnabled(true);
			portraitTabText.setEnabled(true);
			otherTabLine.setEnabled(false);
			otherTabText.setEnabled(false);
			break;
		case 3:
			portraitTabLine.setEnabled(true);
			portraitTabText.setEnabled(true);
			otherTabLine.setEnabled(true);
			otherTabText.setEnabled(true);
			break;
		default:
			portraitTabLine.setEnabled(false);
			portraitTabText.setEnabled(false);
			otherTabLine.setEnabled(false);
			otherTabText.setEnabled(false);
		}
	}

	/** 根据步骤返回标题文字 */
	private String getTabTitle(int step) {
		String targetTabTitle;
		switch (step) {
		case 1:
			targetTabTitle = getString(R.string.ppd_string_personal_info_tab_text_real_name);
			break;
		case 2:
			targetTabTitle = getString(R.string.ppd_string_personal_info_tab_text_portrait);
			break;
		case 3:
			targetTabTitle = getString(R.string.ppd_string_personal_info_tab_text_other);
			break;
		default:
			targetTabTitle = getString(R.string.ppd_string_personal_info_tab_text_real_name);
			break;
		}
		return targetTabTitle;
	}

	private void refreshTab(int step) {
		setTitleText(getTabTitle(step));
		updateTabState(step);
		showFragment(step);
	}

	@Override
	public void onResult(int result) {
		// Moves only forward and never past 3 once there: from step 1 a result of 3 jumps straight
		// to 3, from step 2 a result of 1 is ignored, and at step 3 every result is ignored.
		if (currentStep < 3 && currentStep < result) {
			currentStep = result;
			refreshTab(currentStep);
		}
	}

}
