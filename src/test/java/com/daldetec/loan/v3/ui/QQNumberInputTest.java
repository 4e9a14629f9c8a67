package com.daldetec.loan.v3.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.v3.fragment.dialog.QQNumberInputDialogFragment;

import org.junit.Test;

public class QQNumberInputTest extends LoanTest {

	@Test
	public void aQqNumberOfFiveDigitsOrMoreIsSaved() {
		signIn("13900000601");
		Activity screen = open(QQNumberInputActivity.class);
		// The input is a DialogFragment found by its TAG, so its fields are reached through its
		// dialog.
		Dialog dialog = ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
				.findFragmentByTag(QQNumberInputDialogFragment.TAG)).getDialog();
		((EditText) dialog.findViewById(R.id.qq_input)).setText("1234");
		dialog.findViewById(R.id.positive_btn).performClick();
		assertEquals(screen.getString(R.string.ppd_string_dialog_qq_number_invalidate), toast());
		((EditText) dialog.findViewById(R.id.qq_input)).setText("12345678");
		dialog.findViewById(R.id.positive_btn).performClick();
		// Saving goes through the server first, so the app runs until the screen finishes.
		runUntil(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("12345678", server.loan().state.borrower("13900000601").qq);
	}
}
