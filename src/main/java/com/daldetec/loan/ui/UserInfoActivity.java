/*
 * Shows and saves the user's personal details and two contacts. On create it binds the form,
 * pre-fills name and ID from the session store, and asks the server for stored details, which
 * UserInfoLoadCallback writes into the fields. The next button opens a confirmation dialog with
 * its own listeners. Submit checks the fields in a fixed order, stops at the first failure with a
 * toast, and otherwise posts the collected map with a UserInfoSaveListener. Contact buttons open
 * ContactPickerActivity under request codes 21 and 22, and the results fill the phone fields.
 */
package com.daldetec.loan.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.adapter.OptionSpinnerAdapter;
import com.daldetec.loan.model.ApiStatus;
import com.daldetec.loan.model.UserProfile;
import com.daldetec.loan.v3.legacy.LegacyLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * 填写个人详细信息及联系人的界面
 */
public class UserInfoActivity extends BaseActivity {
	
	/**
	 * One or more characters from the CJK range or the two dot separators listed; Latin letters or
	 * digits fail, so "张三" passes and "Zhang" does not.
	 */
	private static String NAME_PATTERN = "[\\u4e00-\\u9fa5\\\u00b7\\\u2022]+";
	/**
	 * Accepts 15 digits, or 17 digits followed by a digit or x/X; 16 digits, or a trailing letter
	 * other than x, fail.
	 */
	private static String ID_CARD_PATTERN = "(^\\d{15}$)|(^\\d{17}([0-9]|[xX])$)";
	Spinner cultureSpinner;
	Spinner marriageSpinner;
	Spinner employmentSpinner;
	Spinner directSpinner;
	Spinner otherSpinner;
	EditText userNameEdit;
	EditText idCardEdit;
	EditText qqEdit;
	EditText directNameEdit;
	EditText otherNameEdit;
	EditText directNumberEdit;
	EditText otherNumberEdit;
	private EditText idCardCopy;
	private Button nextButton;

	private String action;
	/**
	 * Ids from the loaded details, sent back unchanged on submit; they stay null if loading
	 * failed.
	 */
	String immediateContentId;
	String otherContentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LegacyLauncher.launch(this, "page_start_customService");
		setContentView(R.layout.ppd_activity_userinfo);
		action = getIntent().getAction();
		// Normalises a missing intent action to empty so the equals check below can't throw.
		if(action==null){
			action = "";
		}
		userNameEdit = (EditText) findViewById(R.id.user_name);
		userNameEdit.setText(SessionStore.getUrn(UserInfoActivity.this));
		idCardEdit = (EditText) findViewById(R.id.user_card);
		idCardEdit.setText(SessionStore.getUi(UserInfoActivity.this));
		qqEdit = (EditText) findViewById(R.id.user_qq);
		directNameEdit = (EditText) findViewById(R.id.direct_name);
		otherNameEdit = (EditText) findViewById(R.id.other_name);
		directNumberEdit = (EditText) findViewById(R.id.direct_number);
		otherNumberEdit = (EditText) findViewById(R.id.other_number);
		idCardCopy = (EditText) findViewById(R.id.user_card);
		nextButton = (Button) findViewById(R.id.next_btn);
		// Only action "1" keeps the layout's button label; every other launch shows a save label.
		if(!action.equals("1")){
			nextButton.setText("保存");
		}

		cultureSpinner = (Spinner) findViewById(R.id.cultures_spinner);
		marriageSpinner = (Spinner) findViewById(R.id.marriages_spinner);
		employmentSpinner = (Spinner) findViewById(R.id.employmentStatus_spinner);
		directSpinner = (Spinner) findViewById(R.id.direct_spinner);
		otherSpinner = (Spinner) findViewById(R.id.other_spinner);

		cultureSpinner
				.setAdapter(new OptionSpinnerAdapter(this, 2));
		marriageSpinner.setAdapter(new OptionSpinnerAdapter(this,
				1));
		employmentSpinner.setAdapter(new OptionSpinnerAdapter(this,
				5));
		directSpinner.setAdapter(new OptionSpinnerAdapter(this,
				7));
		otherSpinner.setAdapter(new OptionSpinnerAdapter(this,
				7));

		initTitleBar();
		loadUserInfo();
	}

	protected void initServices() {
		finish();
	}
	
	public void onBtnClick(View v) {
			// Request codes 21 and 22 tell onActivityResult which phone field the picked contact
			// fills.
			int id = v.getId();
			if (id == R.id.next_btn) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("进行人工审核将持续1-2周，审核期间将无法申请提现。是否继续进行人工审核？");
				builder.setNegativeButton("确认", new UserInfoServiceDialogListener(this));
				builder.setPositiveButton("取消", new UserInfoCancelDialogListener(this));
				builder.show();
			} else if (id == R.id.direct_jump_contacts) {
				Intent direct = new Intent(this,ContactPickerActivity.class);
				startActivityForResult(direct, 21);
			} else if (id == R.id.other_jump_contacts) {
				Intent other = new Intent(this,ContactPickerActivity.class);
				startActivityForResult(other, 22);
			}
	}

	/**
	 * Checks fields in form order and returns at the first failure with a toast, so nothing is
	 * sent unless every check passes. The busy indicator and the request start only at the end.
	 */
	final void submit() {
		Map _params = new HashMap();
		_params.put("immediatecontentid", immediateContentId);
		_params.put("othercontentid", otherContentId);
		String username = userNameEdit.getText().toString();
		if(TextUtils.isEmpty(username)){
			mafManager.showToast("名字不能为空");
			return;
		}else if (!username.matches(NAME_PATTERN)) {
			mafManager.showToast("请输入中文名字");
			return;
		}
		
		_params.put("realname", username);
		String card = idCardEdit.getText().toString();
		if (TextUtils.isEmpty(card)) {
			mafManager.showToast("身份证不能为空");
			return;
		}else if (!card.matches(ID_CARD_PATTERN)) {
			mafManager.showToast("身份证不符合规范");
			return;
		}
		_params.put("idnumber", card);
		
		String qq = qqEdit.getText().toString();
		if (TextUtils.isEmpty(qq)) {
			mafManager.showToast("QQ号码不能为空");
			return;
		}else if (qq.length() < 5 || qq.length() > 11) {
			mafManager.showToast("QQ号格式错误！");
			return;
		} else {
			_params.put("qq", qq);
		}

		ApiStatus cult = (ApiStatus) cultureSpinner.getSelectedItem();
		if (cult != null) {
			// A selected code of -1 is rejected with a prompt to choose, while a null selection
			// skips the field instead.
			if (cult.getCode() == -1) {
				mafManager.showToast("请选择文化程度");
				return;
			}
			_params.put("education", cult.getCode() + "");
		}

		ApiStatus marr = (ApiStatus) marriageSpinner.getSelectedItem();
		if (marr != null) {
			if (marr.getCode() == -1) {
				mafManager.showToast("请选择婚姻状况");
				return;
			}
			_params.put("marriage", marr.getCode() + "");
		}

		ApiStatus empl = (ApiStatus) employmentSpinner.getSelectedItem();
		if (empl != null) {
			if (empl.getCode() == -1) {
				mafManager.showToast("请选择就业状态");
				return;
			}
			_params.put("employmentstatus", empl.getCode() + "");
		}

		ApiStatus dire = (ApiStatus) directSpinner.getSelectedItem();
		if (dire != null) {
			if (dire.getCode() == -1) {
				mafManager.showToast("请选择直属联系人关系");
				return;
			}
			_params.put("immediatecontenttype", dire.getCode() + "");
		} else {
			return;
		}

		String directName = directNameEdit.getText().toString();
		if (TextUtils.isEmpty(directName)) {
			mafManager.showToast("直属联系人名字不能为空");
			return;
		} else {
			_params.put("immediatecontentname", directName);
		}

		String directMobile = directNumberEdit.getText().toString();
		if(TextUtils.isEmpty(directMobile)){
			mafManager.showToast("直属联系人手机号码不能为空");
			return;
		}else if (!directMobile.matches("^1([358479][0-9])\\d{8}$")) {
			mafManager.showToast("直属联系人手机号码格式不正确！");
			return;
		} else {
			_params.put("immediatecontentphone", directMobile);
		}

		ApiStatus relt = (ApiStatus) otherSpinner.getSelectedItem();
		if (relt != null) {
			if (relt.getCode() == -1) {
				mafManager.showToast("请选择其他联系人关系");
				return;
			}
			_params.put("othercontenttype", relt.getCode() + "");
		}

		String otherName = otherNameEdit.getText().toString();
		if (TextUtils.isEmpty(otherName)) {
			mafManager.showToast("其他联系人名字不能为空");
			return;
		} else {
			_params.put("othercontentname", otherName);
		}

		String otherMobile = otherNumberEdit.getText().toString();
		// The duplicate check runs first. directMobile is already known to be non-empty and valid,
		// so an empty other number can't match it and still reaches the empty check.
		if(otherMobile.equals(directMobile)){
			mafManager.showToast("直属联系人与其他联系人手机号码重复");
			return;
		}else if(TextUtils.isEmpty(otherMobile)){
			mafManager.showToast("其他联系人手机号码不能为空");
			return;
		} else if (!otherMobile.matches("^1([358479][0-9])\\d{8}$")) {
			mafManager.showToast("其他联系人手机号码格式不正确！");
			return;
		} else {
			_params.put("othercontentphone", otherMobile);
		}
		sessionManager.show(this);
		appConfig.request(this, ApiEndpoints.getInstance().saveUserDetailUrl,
				_params, new UserInfoSaveListener(this));
}

	/**
	 * 加载当前用户详细信息
	 */
	private void loadUserInfo() {
		// Sends an empty parameter map; the server reply goes to UserInfoLoadCallback.
		HashMap _params = new HashMap();
		appConfig.request(this, ApiEndpoints.getInstance()
				.getUserDetailByUserIdUrl, _params,
				new UserInfoLoadCallback(this));
	}

	void setTextOrNull(TextView t,String str){
		// A value of "0" clears the field instead of showing it; anything else, including null, is
		// set as given.
		t.setText("0".equals(str) ? null : str);
	}
	
	/**
	 * 选中对应的值
	 * @param join 对应的值
	 * @param tempSpi spinner控件
	 */
	void selectSpinnerItem(int join, Spinner tempSpi) {
		OptionSpinnerAdapter spinnerCultureAdapter = (OptionSpinnerAdapter) tempSpi.getAdapter();
		if (spinnerCultureAdapter != null) {
			// A code with no matching option gives -1, which leaves the current selection
			// untouched.
			int position = spinnerCultureAdapter.getPositionByCode(join);
			if (position != -1) {
				tempSpi.setSelection(position);
			}
		}
	}
	
	@Override
	protected String getTitleText() {
		return "个人信息";
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try{
			// Only a successful pick for the matching request code is handled. A null data intent
			// throws and is dropped by the catch, leaving the field as it was.
			if(requestCode==21&&resultCode==RESULT_OK){
				UserProfile newDirectContact = (UserProfile) data.getSerializableExtra("contact");
				if(newDirectContact!=null&&!TextUtils.isEmpty(newDirectContact.getName())){
					// Dashes and spaces are stripped, so a picked value like "139-1234 5678"
					// becomes "13912345678" and can pass the phone pattern in submit.
					directNumberEdit.setText(newDirectContact.getName().replace("-", "").replace(" ", ""));
				}
			}else if(requestCode==22&&resultCode==RESULT_OK){
				UserProfile newDirectContact = (UserProfile) data.getSerializableExtra("contact");
				if(newDirectContact!=null&&!TextUtils.isEmpty(newDirectContact.getName())){
					otherNumberEdit.setText(newDirectContact.getName().replace("-", "").replace(" ", ""));
				}
			}
		}catch(Exception e){
			
		}
	}
}
