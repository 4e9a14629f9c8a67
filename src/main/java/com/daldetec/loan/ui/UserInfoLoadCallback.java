/*
 * Fills UserInfoActivity's form from the loaded user details. A result code of 0 copies the
 * reply's Content object into text fields, contact ids and spinner selections. Any other code
 * shows the reply's ResultMessage as a toast.
 */
package com.daldetec.loan.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.daldetec.loan.callback.ResultCallback;

class UserInfoLoadCallback implements ResultCallback {
	final UserInfoActivity activity;

	UserInfoLoadCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode, String response) {
		try {
			// The reply is parsed before the code is checked, so an unparseable body skips both
			// paths and only prints a stack trace.
			JSONObject _json = new JSONObject(response);
			if (resultCode == 0) {
				// Each get call throws if its key is missing, ending the fill at that point;
				// fields set before it keep their new values.
				JSONObject _c = _json.getJSONObject("Content");
				activity.userNameEdit.setText(_c.getString("realname"));
				activity.idCardEdit.setText(_c.getString("idnumber"));
				activity.qqEdit.setText(_c.getString("qq"));
				// A value of 1 locks name and ID so they can't be edited before submitting.
				if(_c.getInt("isidnumberpass") == 1){
					activity.userNameEdit.setEnabled(false);
					activity.idCardEdit.setEnabled(false);
				}

				activity.immediateContentId = _c
						.getString("immediatecontentid");
				activity.otherContentId = _c.getString("othercontentid");

				activity.directNameEdit.setText(_c
						.getString("immediatecontentname"));
				activity.setTextOrNull(activity.directNumberEdit,
						_c.getString("immediatecontentphone"));

				activity.otherNameEdit.setText(_c.getString("othercontentname"));
				activity.setTextOrNull(activity.otherNumberEdit,
						_c.getString("othercontentphone"));

				activity.selectSpinnerItem(_c.getInt("education"), activity.cultureSpinner);
				activity.selectSpinnerItem(_c.getInt("marriage"), activity.marriageSpinner);
				activity.selectSpinnerItem(_c.getInt("employmentstatus"), activity.employmentSpinner);
				activity.selectSpinnerItem(_c.getInt("immediatecontenttype"), activity.directSpinner);
				activity.selectSpinnerItem(_c.getInt("othercontenttype"), activity.otherSpinner);
			} else {
				activity.mafManager.showToast(_json.getString("ResultMessage"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
