/*
 * Covers InitActivity, where the loan module is opened. Signed out, it asks for READ_PHONE_STATE
 * and goes on to LoginActivity whether the answer is yes or, after a rationale dialog, no. Signed
 * in, it routes to NewsMainActivity until the server marks the profile saved, and to MainActivity
 * after that.
 */
package com.daldetec.loan.v3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class InitTest extends LoanTest {

	@Test
	public void notSignedInTheModuleAsksVerifiesAndOpensItsLogin() {
		Activity init = openLoan();
		assertTrue(init instanceof InitActivity);
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(init).getLastRequestedPermission().requestedPermissions[0]);
		Activity login = answerPermissions(init, true);
		assertTrue(login instanceof LoginActivity);
		assertTrue(init.isFinishing());
	}

	@Test
	public void aDeniedPermissionIsExplainedAskedAgainAndTheModuleGoesOn() {
		// Makes Robolectric report that a rationale should be shown, so the rationale dialog comes
		// up before the request.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
		Activity init = openLoan();
		AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(rationale).getTitle().toString());
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(0);
		assertTrue(answerPermissions(init, false) instanceof LoginActivity);
	}

	@Test
	public void signedInTheModuleOpensItsFirstRunHomeThenItsHome() {
		signIn("13911000101");
		openLoan();
		reach(NewsMainActivity.class);
		// The second opening reads the changed flag and routes to MainActivity.
		server.loan().state.borrower("13911000101").profileSaved = true;
		openLoan();
		reach(MainActivity.class);
	}
}
