/*
 * Shows the device contacts in a list and returns the tapped one to the caller as a UserProfile
 * extra. On the first launch in a process it shows a loading dialog and schedules work one second
 * later. loadContacts reads every contact's data rows from the contacts provider into the static
 * list, then attaches the adapter and dismisses the dialog. Later launches find the list already
 * present and bind the adapter at once.
 */
package com.daldetec.loan.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daldetec.loan.R;
import com.daldetec.loan.model.UserProfile;

import java.util.ArrayList;

public class ContactPickerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView contactListView;

	/**
	 * Static, so it outlives the activity; it is created before loading starts, so any later
	 * launch takes the reuse branch even if loading found nothing.
	 */
	static ArrayList contacts;
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppd_activity_contact);
		contactListView = (ListView) findViewById(R.id.list_view);
		initTitleBar();
		if (contacts != null) {
			ContactListAdapter adapter = new ContactListAdapter(this, this);
			contactListView.setAdapter(adapter);
			contactListView.setOnItemClickListener(this);
		} else {
			contacts = new ArrayList();
			loadingDialog = new ProgressDialog(this, R.style.ppd_loading_dialog);
			loadingDialog.setMessage("加载中...");
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			// The Handler is created on the main thread, so the runnable runs there after 1000 ms
			// while the dialog is showing.
			new Handler().postDelayed(new ContactPickerRunnable(this), 1000);

		}
	}

	@Override
	protected String getTitleText() {
		return "选择联系人";
	}

	final void loadContacts() {
		ContentResolver resolver = getContentResolver();
		// Fetches only contact ids, ordered by the provider's sort_key column; a null cursor just
		// dismisses the dialog and leaves the list as it is.
		Cursor cursor =
				resolver.query(Uri.parse("content://com.android.contacts/contacts"), new String[] { "_id" }, null, null,
						"sort_key asc");
		if (cursor == null) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			return;
		}
		while (cursor.moveToNext()) {
			UserProfile contact = new UserProfile();
			StringBuilder builder = new StringBuilder();
			builder.append("content://com.android.contacts/contacts/");
			int contactId = cursor.getInt(0);
			builder.append(contactId);
			builder.append("/data");
			// Each contact's rows are read from its own data URI, and the mimetype column decides
			// which UserProfile field data1 fills.
			Cursor phoneCursor = resolver.query(Uri.parse(builder.toString()), null, null, null, null);
			while (phoneCursor.moveToNext()) {
				String contactItem = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
				if (phoneCursor.getString(phoneCursor.getColumnIndex("mimetype")).equals("vnd.android.cursor.item/name")) {
					contact.setIdCard(contactItem);
				} else if (phoneCursor.getString(phoneCursor.getColumnIndex("mimetype")).equals(
						"vnd.android.cursor.item/phone_v2")) {
					// Phone rows fill slots in turn: the first goes to name, the second to phone,
					// and each later one overwrites address. The email and postal-address branches
					// below follow the same pattern with their own three fields.
					if (TextUtils.isEmpty(contact.getName())) {
						contact.setName(contactItem);
					} else if (TextUtils.isEmpty(contact.getPhone())) {
						contact.setPhone(contactItem);
					} else {
						contact.setAddress(contactItem);
					}
				} else if (phoneCursor.getString(phoneCursor.getColumnIndex("mimetype")).equals(
						"vnd.android.cursor.item/email_v2")) {
					if (TextUtils.isEmpty(contact.getEmail())) {
						contact.setEmail(contactItem);
					} else if (TextUtils.isEmpty(contact.getJob())) {
						contact.setJob(contactItem);
					} else {
						contact.setCompany(contactItem);
					}
				} else if (phoneCursor.getString(phoneCursor.getColumnIndex("mimetype")).equals(
						"vnd.android.cursor.item/postal-address_v2")) {
					if (TextUtils.isEmpty(contact.getIncome())) {
						contact.setIncome(contactItem);
					} else if (TextUtils.isEmpty(contact.getEducation())) {
						contact.setEducation(contactItem);
					} else {
						contact.setMarriage(contactItem);
					}
				} else if (phoneCursor.getString(phoneCursor.getColumnIndex("mimetype")).equals(
						"vnd.android.cursor.item/organization")) {

				}
			}
			phoneCursor.close();
			contacts.add(contact);
		}
		cursor.close();

		ContactListAdapter adapter = new ContactListAdapter(this, this);
		contactListView.setAdapter(adapter);
		contactListView.setOnItemClickListener(this);

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position is used directly as an index into the static list; the profile goes back
		// under the "contact" key with RESULT_OK.
		UserProfile contact = (UserProfile) contacts.get(position);
		if (contact != null) {
			Intent data = new Intent();
			data.putExtra("contact", contact);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
