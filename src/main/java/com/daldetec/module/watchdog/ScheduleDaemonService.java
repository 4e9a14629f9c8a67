/*
 * Keeps an alarm that wakes the device and fires ScheduleWakefulReceiver, and stays in the
 * foreground with an ongoing notification while an alarm is set. Callers use the static schedule,
 * scheduleOnce and stop methods. These send intents that onStartCommand turns into setAlarm or
 * cancelAlarm, and they enable or disable ScheduleDaemonReceiver so its broadcasts can start this
 * service again. The alarm PendingIntent is rebuilt from the same intent each time, so a cancel
 * matches the alarm set earlier.
 */
package com.daldetec.module.watchdog;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.daldetec.loan.R;

public class ScheduleDaemonService extends Service {
    public static void start(Context context) {
        // No extras are sent, so onStartCommand treats the status as enabled and leaves the alarm
        // unchanged.
        context.startService(new Intent(context, ScheduleDaemonService.class));
    }

    /**
     * 计划单次定时
     *
     * @param triggerAtMillis 触发的时间（毫秒）
     */
    public static void scheduleOnce(Context context, long triggerAtMillis) {
        // An interval of -1 makes setAlarm use a one-shot alarm.
        schedule(context, triggerAtMillis, -1);
    }

    /**
     * 有规律的周期性定时，从从triggerAtMillis开始算起，按照intervalMillis固定时间的定时
     *
     * @param context         {@link Context}
     * @param triggerAtMillis 触发的时间（毫秒）
     * @param intervalMillis  间隔时间（毫秒）
     */
    public static void schedule(Context context,
                                long triggerAtMillis, long intervalMillis) {
        Intent intent = new Intent(context, ScheduleDaemonService.class);
        intent.putExtra("EXTRA_DAEMON_STATUS", true);
        // The trigger is an offset from now, not a clock time; setAlarm adds it to
        // elapsedRealtime.
        intent.putExtra("EXTRA_TRIGGER_AT_MILLIS", triggerAtMillis);
        intent.putExtra("EXTRA_INTERVAL_MILLIS", intervalMillis);
        context.startService(intent);

        // Enabling the receiver lets its broadcasts start the service again.
        setReceiverEnabled(context, true);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context, ScheduleDaemonService.class);
        // Status false makes the service cancel the alarm and stop itself, starting it first if it
        // is not running.
        intent.putExtra("EXTRA_DAEMON_STATUS", false);
        context.startService(intent);

        setReceiverEnabled(context, false);
    }


    private static void setReceiverEnabled(Context context, boolean enable) {
        ComponentName receiver = new ComponentName(context, ScheduleDaemonReceiver.class);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the app process running when the component state changes.
        pm.setComponentEnabledSetting(receiver,
                enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing status defaults to true, so a plain start neither cancels nor sets an
            // alarm.
            boolean enable = intent.getBooleanExtra("EXTRA_DAEMON_STATUS", true);
            if (!enable) {
                cancelAlarm();
                stopSelf();
            } else if (intent.hasExtra("EXTRA_TRIGGER_AT_MILLIS")) {
                setAlarm(intent.getLongExtra("EXTRA_TRIGGER_AT_MILLIS", -1),
                        intent.getLongExtra("EXTRA_INTERVAL_MILLIS", -1));
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent, which the check above skips.
        return START_STICKY;
    }

    /**
     * 取消之前设置的定时
     */
    private void cancelAlarm() {
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createWakefulIntent();
        if (manager != null) {
            manager.cancel(pi);
        }
    }

    private void setAlarm(long triggerAtMillis, long intervalMillis) {
        // Cancels first so the new schedule replaces the old one.
        cancelAlarm();

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pi = createWakefulIntent();
        // ELAPSED_REALTIME_WAKEUP 锁屏后依然有效
        long triggerElapsedTime = SystemClock.elapsedRealtime() + triggerAtMillis;
        // -1 gives a one-shot alarm; any other interval gives an inexact repeating alarm that the
        // system may batch.
        if (intervalMillis == -1) {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerElapsedTime, pi);
        } else {
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerElapsedTime, intervalMillis, pi);
        }

        //每次重设时，去掉再以notification重新启动的foreground服务
        stopForeground(true);

        // The notification is removed and posted again each time an alarm is set.
        showForegroundNotification();
    }

    private PendingIntent createWakefulIntent() {
        Intent intent = new Intent(this, ScheduleWakefulReceiver.class);
        // Request code 0, no flags and the same target make each call match the PendingIntent
        // already registered, which cancel relies on.
        return PendingIntent.getBroadcast(this, 0, intent, 0);
    }

    /**
     * ScheduleDaemonService服务以notification的方式设为前台服务
     * 后台服务Service 启动了 startForeground
     */
    private void showForegroundNotification() {
        Intent intent = ScheduleDaemonService.this.getPackageManager().getLaunchIntentForPackage(ScheduleDaemonService.this.getPackageName());
        if (intent != null) {
            // Only the component of the launch intent is kept, and the notification opens the
            // app's start screen.
            ComponentName cn = intent.getComponent();  // 只使用component属性
            intent = new Intent();
            intent.setComponent(cn);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            //点击Notification跳转到应用的启动页
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }

        PendingIntent resultPendingIntent = PendingIntent.getActivity(ScheduleDaemonService.this, 0, intent, 0);

        Notification foregroundNotification = new NotificationCompat.Builder(ScheduleDaemonService.this)
                .setSmallIcon(android.R.drawable.ic_notification_overlay)
                .setOngoing(true)
                .setTicker(getString(R.string.ppd_notify_title))
                .setContentTitle(getString(R.string.ppd_notify_title))
                .setContentText(getString(R.string.ppd_polling_notify_content))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setContentIntent(resultPendingIntent)
                .build();

        // The same fixed id is used each time.
        startForeground(153, foregroundNotification);
    }

    @Override
    public void onDestroy() {
        // The notification is removed when the service is destroyed.
        stopForeground(true);
        super.onDestroy();
    }
}
