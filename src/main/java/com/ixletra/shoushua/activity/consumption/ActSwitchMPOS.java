/*
 * Lets the user pick which card reader to pay with, then hands the payment details to the screen
 * for that reader. Each of the three rows registered in initData maps, in onClick, to one reader
 * screen. The four string extras amount, customer_fee, customer_amount and customer_type are
 * copied unchanged from the intent that opened this chooser. The chooser then finishes, so it does
 * not stay behind the reader screen.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.woshua.R;

public class ActSwitchMPOS extends BaseTopActivity {

	@Override
	public String getTopTitle() {
		return "刷卡器选择";
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activty_switch_pos;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// The listeners are set here because initViews is left empty. The activity itself is the
		// listener, so clicks on these rows reach the onClick below.
		findViewById(R.id.ll_switch_p84).setOnClickListener(this);
		findViewById(R.id.ll_switch_m60_a).setOnClickListener(this);
		findViewById(R.id.ll_switch_m2).setOnClickListener(this);
		provinceEdit = (EditText) findViewById(R.id.edt_sheng);
		cityEdit = (EditText) findViewById(R.id.edt_shi);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_switch_p84:
			Intent p84Intent = new Intent(context, ActP84Credit.class);
			// getStringExtra returns null for a key the incoming intent lacks, so a missing value
			// is passed on as null rather than failing here.
			p84Intent.putExtra("amount", getIntent().getStringExtra("amount"))
					.putExtra("customer_fee",
							getIntent().getStringExtra("customer_fee"))
					.putExtra("customer_amount",
							getIntent().getStringExtra("customer_amount"))
					.putExtra("customer_type",
							getIntent().getStringExtra("customer_type"));
			startActivity(p84Intent);
			// Finishing right after startActivity takes the chooser off the back stack. Back from
			// the reader screen then returns to whatever opened the chooser.
			finish();
			break;
		case R.id.ll_switch_m60_a:
			Intent m60Intent = new Intent(context, ActJHLCredit.class);
			m60Intent.putExtra("amount", getIntent().getStringExtra("amount"))
					.putExtra("customer_fee",
							getIntent().getStringExtra("customer_fee"))
					.putExtra("customer_amount",
							getIntent().getStringExtra("customer_amount"))
					.putExtra("customer_type",
							getIntent().getStringExtra("customer_type"));
			startActivity(m60Intent);
			finish();
			break;
		case R.id.ll_switch_m2:
			Intent m2Intent = new Intent(context, ActQppdcCredit.class);
			m2Intent.putExtra("amount", getIntent().getStringExtra("amount"))
					.putExtra("customer_fee",
							getIntent().getStringExtra("customer_fee"))
					.putExtra("customer_amount",
							getIntent().getStringExtra("customer_amount"))
					.putExtra("customer_type",
							getIntent().getStringExtra("customer_type"));
			startActivity(m2Intent);
			finish();
			break;
		// Any other view id is left to the super.onClick call above.
		default:
			break;
		}
	}

	private EditText provinceEdit,cityEdit;

}
