package com.daldetec.loan.v3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.daldetec.loan.LoanTest;
import com.daldetec.loan.R;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.js.bridge.module.StepBridge;
import com.daldetec.loan.polling.FakeInitActivity;
import com.daldetec.loan.ui.LoginActivity;
import com.daldetec.module.watchdog.ScheduleDaemonReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.LoanState;

import java.util.ArrayList;
import java.util.List;

public class PollingTest extends LoanTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void aSubmittedApplicationIsPolledUntilItsEvaluationIsToldInANotification() throws Exception {
		LoanState.Borrower b = evaluating("13911001307");
		submit(b);
		Activity home = host.last(MainActivity.class);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		poll(alarm, 1);
		// After the first answer the poll count kept in the polling_conf preferences is 1, and no
		// notification with id 288 exists yet.
		assertEquals(1, app.getSharedPreferences("polling_conf", 0).getInt("times", 0));
		assertNull(shadowOf(notifications).getNotification(288));

		// Zero puts the evaluation start in the past, so the next poll finds it finished.
		b.evaluationStarted = 0;
		poll(alarm, 2);
		Notification told = shadowOf(notifications).getNotification(288);
		assertEquals("恭喜您获得5000元借款额度", shadowOf(told).getContentText());
		// A finished evaluation ends polling: no alarm remains scheduled.
		assertNull(alarms.peekNextScheduledAlarm());
		told.contentIntent.send();
		assertTrue(runUntil(() -> host.front() instanceof MainActivity && host.front() != home) instanceof MainActivity);
		// The notification's intent reaches a new MainActivity by way of FakeInitActivity, which
		// must already be finishing.
		assertTrue(host.last(FakeInitActivity.class).isFinishing());
	}

	@Test
	public void loggingOutStopsThePollingClearsItsNoticeAndOpensTheModulesLogin() throws Exception {
		LoanState.Borrower b = evaluating("13911001308");
		StepBridge page = submit(b);
		b.evaluationStarted = 0;
		poll(alarms.peekNextScheduledAlarm(), 1);
		page.onStep("polling"); // submitted again
		runServices();
		assertTrue(shadowOf(notifications).getNotification(288) != null && alarms.peekNextScheduledAlarm() != null);
		host.front().finish();
		Activity home = runUntil(() -> host.front() instanceof MainActivity);
		click(home, R.id.main_user);
		host.run(0);
		click(home, R.id.exit_btn);
		// Confirms the logout dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(after(home) instanceof LoginActivity);
		runServices();
		assertNull(alarms.peekNextScheduledAlarm());
		assertNull(shadowOf(notifications).getNotification(288));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, ScheduleDaemonReceiver.class)));
		assertFalse(SessionStore.getInstance().isLoggedIn(app));
	}

	private LoanState.Borrower evaluating(String mobile) {
		LoanState.Borrower b = approved(mobile);
		b.limit = java.math.BigDecimal.ZERO;
		b.evaluateStatus = 0;
		// The start set one hour ahead (3600000 ms) keeps each poll unfinished until a test sets
		// it to 0.
		b.evaluationStarted = System.currentTimeMillis() + 3600000L;
		return b;
	}

	/** Signs in, submits the improve page (its step polling) and lets the services start; returns the page's Step bridge. */
	private StepBridge submit(LoanState.Borrower b) throws Exception {
		WebView page = (WebView) improve(signIn(b.mobile)).findViewById(R.id.webView);
		StepBridge step = (StepBridge) shadowOf(page).getJavascriptInterface("Step");
		step.onStep("polling");
		runServices();
		return step;
	}

	/** The alarm goes off, the poll it starts is answered (the polls so far) and the service has handled the answer. */
	private void poll(ShadowAlarmManager.ScheduledAlarm alarm, int polls) throws Exception {
		alarm.operation.send();
		host.run(0);
		List<Service> started = runServices();
		// Only IntentService instances are waited on, and each must have stopped itself. The
		// GetLoopInitAppAmountStatus request must also have ended at least polls times in total,
		// so a count lower than the polls so far returns at once.
		runUntil(() -> ended("GetLoopInitAppAmountStatus") >= polls && started.stream().allMatch(s -> !(s instanceof IntentService) || shadowOf(s).isStoppedBySelf()));
		// The extra 100 ms lets work posted after the answer run, and the second runServices
		// starts any service that this work started.
		host.run(100);
		runServices();
	}

	/** Does the system's part for the services that the app started: each runs its start command. Returns them. */
	private List<Service> runServices() throws Exception {
		List<Service> started = new ArrayList<>();
		for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
			// The service class is found from the manifest entry that the started intent resolves
			// to.
			String name = app.getPackageManager().resolveService(next, 0).serviceInfo.name;
			// Each service is created and given one start command with flags 0 and start id 1;
			// nothing here destroys it.
			started.add(Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create().startCommand(0, 1).get());
		}
		return started;
	}
}
