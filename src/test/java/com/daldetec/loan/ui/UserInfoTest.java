/*
 * Fills the v3 borrower details form, with both contacts, and saves it to the server. The first
 * test also checks the ID length rule and takes the immediate contact's number from the device
 * contacts list. The second checks that numbers starting with 17 and 19 pass the form's check.
 * Both wait until the detail request has ended before typing.
 */
package com.daldetec.loan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.v3.ui.MainActivity;
import com.daldetec.loan.v3.ui.NewsUserInfoActivity;
import com.daldetec.maf.util.ToastUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.contacts.DeviceContacts;
import standin.server.LoanState;

public class UserInfoTest extends LoanTest {

	@Test
	public void theDetailsFormTakesAContactFromTheDeviceAndIsSaved() {
		// Installs a device contact list with one entry. Its dashed mobile ends up stored without
		// dashes, as the later check of the immediate contact's phone shows.
		DeviceContacts.install().add("赵六", "138-0000-0501", "010-12345678");
		signIn("13900000501");
		LoanState.Borrower b = server.loan().state.borrower("13900000501");
		Activity form = open(NewsUserInfoActivity.class);
		runUntil(() -> ended("GetUserDetailByUserId") == 1);
		type(form, R.id.user_name, "王五");
		type(form, R.id.user_card, "31010419880808234"); // 17 digits
		type(form, R.id.user_qq, "12345678");
		save(form);
		// The 17-digit ID is refused with this toast and the form stays in front.
		assertEquals("身份证不符合规范", toast());
		type(form, R.id.user_card, "310104198808082345");
		select(form, R.id.cultures_spinner, 2); // 本科
		select(form, R.id.marriages_spinner, 1); // 未婚
		select(form, R.id.employmentStatus_spinner, 1); // 工薪族
		select(form, R.id.direct_spinner, 2); // 父母
		type(form, R.id.direct_name, "王父");
		click(form, R.id.direct_jump_contacts);
		// The contacts picker opens in front; picking its only row fills the direct contact's
		// number and returns to the form.
		Activity contacts = host.run(0);
		runUntil(() -> ((AdapterView<?>) contacts.findViewById(R.id.list_view)).getCount() == 1);
		((AdapterView<?>) contacts.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
		host.run(0);
		select(form, R.id.other_spinner, 5); // 朋友
		type(form, R.id.other_name, "赵六");
		type(form, R.id.other_number, "13700000502");
		save(form);
		assertTrue(runUntil(() -> host.front() != form) instanceof MainActivity);
		// Item 2 of the relation spinner is stored as contact type 3.
		assertEquals("13800000501 3", b.immediate.phone + " " + b.immediate.type);
		assertEquals("310104198808082345 12345678", b.idNumber + " " + b.qq);
		// A successful save leaves the isFirst flag false.
		assertFalse(ToastUtil.getBoolean("isFirst", true));
	}

	@Test
	public void contactNumbersOnThe17And19PrefixesAreTaken() {
		signIn("13900000503");
		Activity form = open(NewsUserInfoActivity.class);
		runUntil(() -> ended("GetUserDetailByUserId") == 1);
		type(form, R.id.user_name, "王五");
		type(form, R.id.user_card, "310104199001011233");
		type(form, R.id.user_qq, "12345678");
		select(form, R.id.cultures_spinner, 2);
		select(form, R.id.marriages_spinner, 1);
		select(form, R.id.employmentStatus_spinner, 1);
		select(form, R.id.direct_spinner, 2);
		type(form, R.id.direct_name, "王父");
		type(form, R.id.direct_number, "17700000503");
		select(form, R.id.other_spinner, 5);
		type(form, R.id.other_name, "赵六");
		type(form, R.id.other_number, "19900000503");
		save(form);
		assertTrue(runUntil(() -> host.front() != form) instanceof MainActivity);
	}

	/** Taps 保存 and confirms the manual review. */
	private void save(Activity form) {
		// The confirmation dialog's negative button confirms the review, and host.run(0) then lets
		// the save start.
		click(form, R.id.next_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(0);
	}
}
