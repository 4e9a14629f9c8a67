/*
 * Lets the user recharge a phone number, taken either from the text field or from a contact picked
 * in the system contacts picker. A contact with exactly one number fills the field and starts a
 * phone-segment lookup at once; the lookup's response and errors go to CatNameResponseListener and
 * PrepaidRechargeErrorListener. The amount grid is built from four fixed Pair entries. Tapping an
 * entry reads the current phone text and posts a recharge request, with a loading dialog handed to
 * PrepaidRechargeNetworkErrorHandler. The listener classes get this activity and reach the lookup
 * through access$1000.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixletra.shoushua.APP;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.model.Pair;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.UrlUtils;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.view.grid.AmountAdapter;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActPrepaidRecharge extends BaseTopActivity implements AdapterView.OnItemClickListener{
	
	EditText phoneInput;
	TextView attributionText;
	private GridView gridAmounts;
	/**
	 * Raw list of Pair entries. Grid positions index into it directly, so its order must match the
	 * adapter's.
	 */
	private List amountOptions;
	/**
	 * Holds the numbers of the most recently picked contact. A new list replaces it on each pick.
	 */
	List<String> phoneNumbers;

	// Lets the listener classes in this package trigger the number lookup.
	static void access$1000(ActPrepaidRecharge recharge, String number) {
		recharge.requestMobileSegment(number);
	}

	@Override
	public String getTopTitle() {
		return "话费充值";
	}
	

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_prepaid_recharge;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		findViewById(R.id.iv_prepaid).setOnClickListener(this);
		attributionText = (TextView) findViewById(R.id.tv_attribution);
		
		phoneInput = (EditText)findViewById(R.id.edt_phone);
		// Caps the field at 11 characters, whether the text is typed or set from a contact.
		phoneInput.setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(11)});
		phoneInput.addTextChangedListener(new PrepaidPhoneTextWatcher(this));
		
		// Each Pair holds two amount strings. This class reads only the key, in
		// showRechargeConfirm.
		amountOptions = new ArrayList();
		amountOptions.add(new Pair("30","29.6"));
		amountOptions.add(new Pair("50","49"));
		amountOptions.add(new Pair("100","100"));
		amountOptions.add(new Pair("200","198"));
		
		gridAmounts = (GridView)findViewById(R.id.gv_phone);
		gridAmounts.setAdapter(new AmountAdapter(context, amountOptions));
		gridAmounts.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_prepaid:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
			// Request code 2 ties this pick to the matching case in onActivityResult.
			startActivityForResult(intent, 2);
			break;

		default:
			break;
		}
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK) {
				// Reached only on RESULT_OK, so data carries the picked contact's URI.
				Uri contactData = data.getData();
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				if (cursor.moveToFirst()) {
					String name = cursor.getString(cursor
							.getColumnIndex(Contacts.DISPLAY_NAME));
					String hasPhone = cursor.getString(cursor.getColumnIndex(Contacts.HAS_PHONE_NUMBER));
					String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
					// HAS_PHONE_NUMBER arrives as a string. "1" is mapped to "true" and anything
					// else to "false", so Boolean.parseBoolean below yields the flag.
					if (hasPhone.equalsIgnoreCase("1")) {
						hasPhone = "true";
					} else {
						hasPhone = "false";
					}
					String phoneNumber = null;
					phoneNumbers = new ArrayList();
					phoneNumbers.clear();
					if (Boolean.parseBoolean(hasPhone)) {
						// Selects every phone row whose CONTACT_ID equals the picked contact's id.
						// After the loop, phoneNumber holds the last row read.
						Cursor phones = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
								null, null);
						while (phones.moveToNext()) {
							phoneNumber = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							phoneNumbers.add(phoneNumber);
							LogUtil.logError("name="+name);
							LogUtil.logError("hasPhone="+hasPhone);
							LogUtil.logError("phoneNumber="+phoneNumber);
						}
						phones.close();
					}
					// Two or more numbers open a single-choice dialog with the first one
					// preselected. Exactly one number is used directly. With none, phoneNumber
					// stays null and the field is left unchanged.
					if (phoneNumbers.size() > 1) {
						String[] str = new String[phoneNumbers.size()];
						for (int i = 0; i < phoneNumbers.size(); i++) {
							str[i] = (String) phoneNumbers.get(i);
						}
						new AlertDialog.Builder(context).setTitle("请选择")
								.setIcon(android.R.drawable.ic_dialog_info)
								.setSingleChoiceItems(str, 0, new PrepaidContactPickListener(this))
								.setNegativeButton("取消", null).show();
					} else if (phoneNumber != null) {
						// Spaces are stripped before use, e.g. "12 34 5" becomes "12345". The
						// cursor is then placed at the end of that text.
						phoneInput.setText(phoneNumber.replace(" ", ""));
						phoneInput.setSelection((phoneNumber.replace(" ", "")).length());
						requestMobileSegment(phoneNumber.replace(" ", ""));
					}

				}
			}
			break;
		}
	}

	/**
	 * Builds the lookup URL from the woshua.phoneInfoUrl system property, or its built-in default,
	 * plus a tel query parameter. The request is queued on APP.apiClient, and results arrive in
	 * the two listeners, not here.
	 */
	private void requestMobileSegment(String number) {
		Map<String,String> params = new HashMap();
		params.put("tel", number);

		PrepaidRechargeRequest request = new PrepaidRechargeRequest(this, 1,
				UrlUtils.buildUrl(System.getProperty("woshua.phoneInfoUrl", "https://tcc.taobao.com/cc/json/mobile_tel_segment.htm"), params),
				new CatNameResponseListener(this), new PrepaidRechargeErrorListener(this));
		// With maxNumRetries of -1, Volley's DefaultRetryPolicy has no attempt left after the
		// first failure, so the lookup is never retried.
		request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, -1, 1.0F));

		APP.apiClient.add(request);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		showRechargeConfirm(position);
	}
	
	/**
	 * Reads the number from the field at tap time, trimmed and with inner spaces removed, and
	 * pairs it with the tapped Pair's key. The loading dialog is shown only after the request is
	 * queued, and the same dialog goes to the error handler.
	 */
	private void showRechargeConfirm(int position) {
		String userPhone = phoneInput.getText().toString().trim().replace(" ", "");
		String amount = ((Pair)amountOptions.get(position)).getKey();
		Dialog dialog = new LoadingDialog(context);
		RequestManager.addRequest(new JsonApiRequest(context, ApiUrls.getRechargeResultUrl(), RequestParams.consumerPaymentParams(userPhone,amount), 
				new PrepaidRechargeNetworkErrorHandler(this, dialog)));
		dialog.show();
	}
}
