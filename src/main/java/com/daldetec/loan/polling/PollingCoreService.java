/*
 * Background service that polls the server for an application amount status and decides whether
 * polling goes on. doWork sends one request through ApiClient and blocks on a Volley
 * RequestFuture. handleResponse then shows a notification and stops PollingScheduler, stops it
 * silently, or posts another counted round through scheduleOnMain. The amount is kept in
 * preferences under a key suffixed with the stored userid. openPendingPolling later uses it to
 * open ProgressActivity once and then resets it to -1.
 */
package com.daldetec.loan.polling;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.android.volley.ServerError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.RequestFuture;
import com.daldetec.loan.AppConfig;
import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.v3.ui.ProgressActivity;
import com.daldetec.maf.util.PreferenceUtil;
import com.daldetec.module.watchdog.ScheduleCoreService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简易轮询，结合 {@link PollingScheduler}
 */
public class PollingCoreService extends ScheduleCoreService {

    @Override
    public void doWork(Intent intent) {
        pollServer();
    }

    private void pollServer() {

        // One future serves as both the success and the error listener. get either returns the
        // parsed response or throws an ExecutionException wrapping the Volley error, which is why
        // the catch also checks getCause.
        final RequestFuture future = RequestFuture.newFuture();

        final Map params = new HashMap();
        params.put("AppId", AppConfig.appId);
        params.put("SourceType", "1");//状态来源 1：1.0 2：2.0 有可能会有3.0
        final String api = ApiEndpoints.getInstance().getLoopInitAppAmountStatusUrl;

        ApiClient.getInstance().sendRequest(this, api, params,
                20,
                future, future);
        long timeout = 20000;
        try {

            // Blocks the calling thread until a response, an error or the timeout arrives.
            final JSONObject response = (JSONObject) future.get(timeout, TimeUnit.SECONDS);

            VolleyLog.d("RESPONSE => \n%s", response);

            handleResponse(response);

        } catch (Exception error) {

            VolleyLog.e(error, "RESPONSE => \n%s", "Error");

            // Only ServerError errors reschedule. Other failures, including JSON errors from
            // handleResponse, leave scheduling unchanged.
            if (error instanceof ServerError || error.getCause() instanceof ServerError) {
                PollingScheduler.getInstance().scheduleOnMain(PollingCoreService.this);
            }
        }
    }

    private void handleResponse(JSONObject response) throws JSONException {

        // Only Result 0 is looked at further. Any other Result, and a 0 whose Content has
        // isShowMsg false and isContinueRequest true, falls through to scheduleOnMain.
        final int result = response.getInt("Result");
        if (result == 0) {
            final JSONObject content = response.getJSONObject("Content");
            //是否需要一些提示给用户
            if (content.getBoolean("isShowMsg")) {
                showNotification(response.getString("ResultMessage"),
                        content.getInt("Amount"));
                // 本次成功且有消息给用户，停止调度
                PollingScheduler.getInstance().stop(this);
                return;
                //是否继续轮询
            } else if (!content.getBoolean("isContinueRequest")) {
                //该状态无需轮询，停止调度
                PollingScheduler.getInstance().stop(this);

                return;
            }
        }
        // Posts a PollRunnable to the main thread. It counts this round in PollingScheduler, which
        // may stretch the next interval or stop the daemon at the limit.
        PollingScheduler.getInstance().scheduleOnMain(this);
    }

    /**
     * 轮询后显示通知栏
     */
    private void showNotification(String msg, int amount) {

        // The amount is saved before the notification is built, so openPendingPolling finds it
        // even if the notification is never tapped.
        saveAmount(amount);

        // Tapping the notification opens FakeInitActivity; FLAG_ONE_SHOT makes the PendingIntent
        // usable only once.
        Intent triggerIntent = new Intent(this, FakeInitActivity.class);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, triggerIntent,
                PendingIntent.FLAG_ONE_SHOT);

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.ic_notification_overlay)
                .setTicker(getString(R.string.ppd_notify_ticket_amount))
                .setContentTitle(getString(R.string.ppd_notify_ticket_amount))
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .build();

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 288 is shared with cancelNotification: a newer amount notification replaces the older
        // one, and cancel removes whichever is shown.
        mNotificationManager.notify(288, notification);
    }

    /**
     * The key is polling_amount_ plus the stored userid, so each user keeps a separate pending
     * amount; userid 42 gives polling_amount_42.
     */
    private void saveAmount(int amount) {

        PreferenceUtil.putInt(this, PREFKEY_POLLING_AMOUNT
                + PreferenceUtil.getString(this, "userid"), amount);
    }

    /**
     * 检测是否有需要显示的金额数据，若有则显示
     *
     * @param context Context
     */
    public static void openPendingPolling(Context context) {

        // -1 marks no pending amount. Any stored value of 0 or more counts as pending, so an
        // amount of 0 also opens ProgressActivity.
        if (PreferenceUtil.getInt(context,
                        PREFKEY_POLLING_AMOUNT
                                + PreferenceUtil.getString(context, "userid"), -1) >= 0) {

            Intent jumpIntent = new Intent(context, ProgressActivity.class);

            // CLEAR_TOP reuses an existing ProgressActivity in the task and closes the activities
            // above it, instead of stacking a second copy.
            jumpIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(jumpIntent);

            // Reset right after the jump, so one saved amount leads to one opening of
            // ProgressActivity.
            clearPendingAmount(context);
        }
    }

    public static void clearPendingAmount(Context context) {

        PreferenceUtil.putInt(context,
                PREFKEY_POLLING_AMOUNT + PreferenceUtil.getString(context, "userid"), -1);
    }

    public static void cancelNotification(Context context) {

        ((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(288);

    }

    private static final String PREFKEY_POLLING_AMOUNT = "polling_amount_";
}
