/*
 * Handles alarm broadcasts. onReceive holds a partial wake lock and looks the alarm up in
 * AlarmScheduler by the intent action. For a known alarm it posts WorkoutSavedEvent, refreshes
 * Alarms, and starts NotificationService again from parameters carried in the intent if the
 * service is not running.
 */
package com.belvaro.app.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.belvaro.app.addworkout.ui.workout.events.WorkoutSavedEvent;
import com.belvaro.app.notification.NotificationParams;
import com.belvaro.app.notification.NotificationService;
import com.belvaro.app.utils.AlarmScheduler;
import com.belvaro.app.utils.Alarms;
import com.belvaro.common.utils.Logger;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
  public static void restartNotificationService(Context context, Intent intent, int id) {
    EventBus.getDefault().post(new WorkoutSavedEvent());

    Alarms.update(context);

    // Restart the notification service if it's not running
    if (!NotificationService.isRunning()) {
      // The extra is read only when a restart is needed, so an intent without it does no harm
      // while the service is running.
      NotificationParams notificationParams =
        intent.getParcelableExtra("INTENT_PARAM_PARAMS");

      if (notificationParams != null) {
        Logger.info("AlarmBroadcastReceiver", "Restarting notification service");

        NotificationService.start(notificationParams);
      } else {
        Logger.error("AlarmBroadcastReceiver", "NotificationParams not present in alarm intent!");
      }
    }
  }

  public static void restartNotificationService(Context context,
    AlarmScheduler.AlarmParams params) {
    // Forwards the intent and request code stored in the scheduler's AlarmParams.
    restartNotificationService(context, params.intent, params.requestCode);
  }

  @Override public void onReceive(Context context, Intent intent) {
    // Keep the CPU awake for up to a minute while the alarm is handled
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    PowerManager.WakeLock wakeLock =
      powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AlarmBroadcastReceiver");
    // The timeout puts an upper limit on how long this receiver can keep the CPU awake.
    wakeLock.acquire(TimeUnit.MINUTES.toMillis(1));

    try {
      // The action must be a decimal alarm id. A null or non-numeric action throws
      // NumberFormatException out of onReceive, and the finally block still runs first.
      int id = Integer.parseInt(intent.getAction());
      AlarmScheduler.AlarmParams alarmParams = AlarmScheduler.getAlarmParams(id);

      // Only handle actions that map to a known alarm
      if (alarmParams != null) {
        restartNotificationService(context, intent, id);
      }
    } finally {
      // The timed acquire may already have lapsed, and releasing a lock that is no longer held
      // throws, hence the check.
      if (wakeLock.isHeld()) {
        wakeLock.release();
      }
    }
  }
}
