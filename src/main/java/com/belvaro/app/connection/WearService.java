/*
 * Handles messages arriving at the wear service and mirrors the current set in a status
 * notification. dispatchMessage answers RequestNotifyUser itself. For every other type it shows a
 * notification when the message carries exercises, or removes it on FinishWorkout, and then passes
 * the message to the base service. Showing and cancelling both use notification id 0, so each new
 * notification replaces the previous one and cancelNotification removes whichever one is shown.
 */
package com.belvaro.app.connection;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.bd;
import android.support.v4.app.br;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroActivity;
import com.belvaro.workout.model.Exercise;
import com.belvaro.workout.model.ExerciseSet;
import com.belvaro.workout.util.ExerciseFormatter;
import com.belvaro.workout.util.Notifications;
import com.belvaro.wear.BaseWearService;
import com.belvaro.wear.MessageType;
import com.belvaro.wear.WearMessage;

public class WearService extends BaseWearService {

    public static void cancelNotification(Context context) {
        getNotificationManager(context).cancel(0);
    }

    /**
     * Extra alerting applies only while BelvaroActivity.isStarted() reports false.
     */
    private boolean shouldNotify() {
        return !BelvaroActivity.isStarted();
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showNotification(WearMessage message) {
        Intent openIntent = new Intent(this, BelvaroActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single pending intent for opening
        // BelvaroActivity, updated each time a notification is shown.
        PendingIntent openPending = PendingIntent.getActivity(this,
                0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // message.currentExercise must be a valid index into exercises, or this throws
        // ArrayIndexOutOfBoundsException. The set is then picked by setIndex.
        Exercise currentExercise = message.exercises[message.currentExercise];
        ExerciseSet currentSet = currentExercise.getSet(message.setIndex);

        String titleText = getString(R.string.notification_title);
        String shortName = currentExercise.getShortName();
        String formattedSet = ExerciseFormatter.format(this, currentExercise, currentSet);
        String contentText = shortName + " " + formattedSet;
        String contentAction = getString(R.string.notification_open_workout);

        bd builder = new bd(this)
                .a(R.mipmap.ic_launcher)
                .a(titleText)
                .b(contentText)
                .a(true)
                .a(new br()
                        .a(0))
                .a(R.drawable.ic_fullscreen_white_48dp,
                contentAction,
                openPending)
                .a(R.drawable.ic_fullscreen_white_48dp,
                        contentAction,
                        openPending);

        // When alerting is on, Notification.DEFAULT_VIBRATE is passed to the builder's b, and the
        // built notification gets FLAG_ONLY_ALERT_ONCE. The platform uses that flag to alert only
        // when the notification is not already showing.
        if (shouldNotify()) {
            builder.b(Notification.DEFAULT_VIBRATE);
        }

        Notification notification = builder.b();
        if (shouldNotify()) {
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        }

        getNotificationManager(this).notify(0, notification);
    }

    @Override
    protected void dispatchMessage(WearMessage message) {
        // RequestNotifyUser is answered here alone and never reaches super.dispatchMessage.
        if (message.type == MessageType.RequestNotifyUser) {
            Notifications.notifyUser(this);
        } else {
            // Exercises are checked before type, so a FinishWorkout message that still carries
            // exercises refreshes the notification instead of cancelling it.
            if (message.exercises != null) {
                showNotification(message);
            } else if (message.type == MessageType.FinishWorkout) {
                cancelNotification(this);
            }

            super.dispatchMessage(message);
        }
    }
}
