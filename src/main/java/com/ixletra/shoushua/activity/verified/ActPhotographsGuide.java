/*
 * Shows the photo-taking guide screen: the base activity takes its title and layout from the two
 * getters, and neither initViews nor initData sets up any views or data here.
 */
package com.ixletra.shoushua.activity.verified;

import android.os.Bundle;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.woshua.R;

public class ActPhotographsGuide extends BaseTopActivity {


	@Override
	public String getTopTitle() {
		return "拍照指南";
	}

	@Override
	public int getLayoutId(Bundle state) {
		return R.layout.activity_photographs_guide;
	}

	@Override
	public void initViews(Bundle state) {
		
	}

	@Override
	public void initData(Bundle state) {
		super.initData(state);
	}

}
