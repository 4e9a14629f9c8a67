/*
 * Drives the improve page in HybridWebClientActivity by calling its JavaScript bridges directly,
 * as the page's script would. Values saved through DataStorage are what a later ThirdPartyUrl step
 * opens. The state function named through WebAction is called with 'pause' when another screen
 * covers the page and with 'resume' when the page returns. Each Step value leads somewhere else:
 * the title bar, the QQ input, the third-party page or the area choice.
 */
package com.daldetec.loan.v3.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.js.bridge.module.DataStorageBridge;
import com.daldetec.loan.js.bridge.module.StepBridge;
import com.daldetec.loan.js.bridge.module.WebActionBridge;
import com.daldetec.loan.ui.AreaChoiceActivity;
import com.daldetec.loan.v3.fragment.dialog.QQNumberInputDialogFragment;

import org.junit.Test;

import standin.server.LoanState;

public class WebTest extends LoanTest {

	@Test
	public void theImprovePageTakesItsStepsThroughTheBridges() {
		LoanState.Borrower b = approved("13911001306");
		Activity home = signIn(b.mobile);
		HybridWebClientActivity improve = improve(home);
		WebView page = (WebView) improve.findViewById(R.id.webView);
		assertEquals(server.loan().pagesUrl() + "/act/sdk1.3/improve.html", shadowOf(page).getLastLoadedUrl());
		// what the page's script and buttons call
		DataStorageBridge storage = (DataStorageBridge) shadowOf(page).getJavascriptInterface("DataStorage");
		storage.saveData("authUrl", server.loan().pagesUrl() + "/act/sdk1.3/pages/phone.html");
		storage.saveData("authTitle", "手机运营商认证");
		((WebActionBridge) shadowOf(page).getJavascriptInterface("WebAction")).setStateFunction("pageState");
		StepBridge step = (StepBridge) shadowOf(page).getJavascriptInterface("Step");
		step.onStep("title");
		assertEquals(View.VISIBLE, improve.findViewById(R.id.titlebar).getVisibility());
		// A prompt whose message is "message" shows its default value as a toast; the result's
		// callback does nothing here.
		shadowOf(page).getWebChromeClient().onJsPrompt(page, "", "message", "资料已提交", new JsPromptResult(result -> { }));
		assertEquals("资料已提交", toast());

		step.onStep("qq_auth");
		Activity qq = reach(QQNumberInputActivity.class);
		assertEquals("javascript:pageState('pause')", shadowOf(page).getLastLoadedUrl());
		DialogFragment input = (DialogFragment) ((QQNumberInputActivity) qq).getSupportFragmentManager()
				.findFragmentByTag(QQNumberInputDialogFragment.TAG);
		((EditText) input.getDialog().findViewById(R.id.qq_input)).setText("10086123");
		input.getDialog().findViewById(R.id.positive_btn).performClick();
		// Saving the QQ closes the input screen and brings the improve page back to the front.
		runUntil(() -> host.front() == improve);
		assertEquals("10086123", b.qq);
		assertEquals(2, shadowOf(page).getReloadInvocations()); // back in front, and for the saved QQ
		assertEquals("javascript:pageState('resume')", shadowOf(page).getLastLoadedUrl());

		step.onStep("ThirdPartyUrl");
		HybridWebClientTitleActivity phone = reach(HybridWebClientTitleActivity.class);
		assertEquals(server.loan().pagesUrl() + "/act/sdk1.3/pages/phone.html",
				shadowOf((WebView) phone.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("手机运营商认证", textOf(phone, R.id.title_textview));
		((StepBridge) shadowOf((WebView) phone.findViewById(R.id.webView)).getJavascriptInterface("Step")).onStep("bindCard");
		runUntil(() -> host.front() == improve);

		step.onStep("choose_school_area");
		reach(AreaChoiceActivity.class);
	}
}
