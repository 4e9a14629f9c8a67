/*
 * Shows the credit enhancement screen opened from the borrowing screen's icon; it supplies only
 * the title and layout, and initViews leaves the inflated views untouched.
 */
package com.ixletra.shoushua.activity.common_feature.loan;

import android.os.Bundle;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.woshua.R;

/**
 *信用提升
 */

public class ActCreditEnhancement extends BaseTopActivity {

    @Override
    public String getTopTitle() {
        return "信用提升";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ppd_credit_enhancement;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }
}
