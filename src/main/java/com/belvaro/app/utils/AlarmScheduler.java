/*
 * Schedules one wake-up alarm for each time in a set of notification params, each delivered as a
 * broadcast to the alarm receiver. A static map from alarm id to the scheduled intent lets alarms
 * later be popped, dismissed or cancelled. An alarm's id is its time value cast to int, and that
 * id is also the intent's action. So each id yields a distinct PendingIntent even though all of
 * them share one request code. The map is shared by every caller in the process.
 */
package com.belvaro.app.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.broadcastreceivers.AlarmBroadcastReceiver;
import com.belvaro.app.notification.NotificationParams;
import com.belvaro.common.utils.Log;

import java.util.concurrent.TimeUnit;

public class AlarmScheduler {

    /**
     * Keyed by alarm id. An entry exists from scheduling until it is popped or all alarms are
     * cancelled.
     */
    private static SparseArray<ScheduledAlarm> alarmsById = new SparseArray<>();

    /**
     * Removes an alarm from the scheduler
     * @param alarmId id that was set as the action of the alarm's intent
     * @return if an alarm was removed, returns the ScheduledAlarm, null otherwise
     */
    public static ScheduledAlarm popAlarm(int alarmId) {
        ScheduledAlarm alarm = alarmsById.get(alarmId);
        if (alarm != null) {
            Log.info("AlarmScheduler", "popping alarm for " + Integer.toString(alarm.alarmId));
        }
        // Removing a missing key does nothing, so an unknown id simply returns null.
        alarmsById.remove(alarmId);
        return alarm;
    }

    /**
     * Called to dismiss an alarm, only if it still exists
     * @param alarmId id of the alarm to dismiss
     */
    public static void dismissAlarm(int alarmId) {
        ScheduledAlarm alarm = popAlarm(alarmId);
        if (alarm != null) {
            // Only alarms still registered here are passed on, so dismissing the same id a second
            // time does nothing.
            AlarmBroadcastReceiver.dismissAlarm(BelvaroApplication.getContext(), alarm);
        }
    }

    /**
     * Schedules an alarm for each alarm time of the given params
     */
    public static void scheduleAlarms(NotificationParams params) {
        for (long alarmTime : params.getAlarmTimes()) {
            // The long time is narrowed to int and used both as the action and as the map key. Two
            // times that narrow to the same int share one entry.
            Intent i = createAlarmIntent((int) alarmTime, params);
            scheduleAlarm(i, (int) alarmTime);
        }
    }

    /**
     * Cancels all scheduled alarms
     */
    public static void cancelAllAlarms() {
        AlarmManager alarmManager =
                (AlarmManager) BelvaroApplication.getContext().getSystemService(Context.ALARM_SERVICE);

        for (int i=0; i < alarmsById.size(); i++) {
            ScheduledAlarm alarm = alarmsById.valueAt(i);
            Log.info("AlarmScheduler", "unscheduling alarm for " + Integer.toString(alarm.alarmId));
            // A PendingIntent rebuilt from the stored intent matches the scheduled one, because
            // intents with the same action and component and the same request code compare equal.
            // So this cancels the existing system alarm.
            alarmManager.cancel(getAlarmPendingIntent(alarm.intent));
        }

        // Cleared only after the loop, since removing entries while iterating by index would skip
        // some of them.
        alarmsById.clear();
    }

    private static PendingIntent getAlarmPendingIntent(Intent intent) {
        return PendingIntent.getBroadcast(BelvaroApplication.getContext(), 200, intent, 0);
    }

    private static void scheduleAlarm(Intent intent, int timeMilliseconds) {
        Log.info("AlarmScheduler", "scheduling alarm for " + Integer.toString(timeMilliseconds));
        // A repeated id overwrites the earlier map entry, and the system alarm is replaced too
        // because its PendingIntent matches.
        alarmsById.put(timeMilliseconds, new ScheduledAlarm(intent, timeMilliseconds));
        AlarmManager alarmManager =
                (AlarmManager) BelvaroApplication.getContext().getSystemService(Context.ALARM_SERVICE);

        // we want to show the alarm even when the phone is asleep
        long wakeUpTime = SystemClock.elapsedRealtime() +
                TimeUnit.MILLISECONDS.convert(timeMilliseconds, TimeUnit.SECONDS);

        // The wake-up time treats the argument as seconds from now: 90 becomes elapsedRealtime()
        // plus 90,000 ms. It is measured on the elapsed clock, so changes to the wall clock do not
        // move it.
        PendingIntent alarmIntent = getAlarmPendingIntent(intent);
        // From KitKat on, set() may be deferred and batched, so setExact keeps the requested time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    wakeUpTime, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    wakeUpTime, alarmIntent);
        }
    }
    private static Intent createAlarmIntent(int timeMilliseconds, NotificationParams params) {
        Intent alarmIntent = new Intent(BelvaroApplication.getContext(), AlarmBroadcastReceiver.class);
        alarmIntent.setAction(Integer.toString(timeMilliseconds));
        alarmIntent.putExtra("INTENT_PARAM_PARAMS", params);
        return alarmIntent;
    }

    /**
     * Keeps the scheduled intent so the same PendingIntent can be rebuilt when cancelling.
     */
    public static class ScheduledAlarm {
        public final int alarmId;
        public final Intent intent;
        public ScheduledAlarm(Intent i, int id) {
            alarmId = id;
            intent = i;
        }
    }
}
