/*
 * Keeps one workout-status notification (id 1) on screen and answers that notification's action
 * buttons. Callers use the static start, stop, restart and isRunning methods. start packs
 * NotificationParams into an Intent. For a plain intent, onStartCommand builds the notification
 * from those params and puts the service in the foreground. For an action intent, it loads the
 * DataStore if needed and posts a SetDoneEvent or FinishWorkoutEvent on the default EventBus. The
 * static instance field is set in onCreate and cleared by stop and onDestroy, and isRunning and
 * restart both read it.
 */
package com.belvaro.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.addworkout.ui.exercise.events.FinishWorkoutEvent;
import com.belvaro.app.addworkout.ui.exercise.events.SetDoneEvent;
import com.belvaro.app.data.DataStore;
import com.belvaro.app.util.UiUtils;
import com.belvaro.common.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class NotificationService extends Service {

    private static final String TAG = "NotificationService";
    private static final int NOTIFICATION_ID = 1;
    /**
     * The live service object, set in onCreate. Null means the service is not created yet or has
     * been stopped.
     */
    private static NotificationService instance;
    /**
     * Params last shown. restart reads them to start again with the same content.
     */
    private NotificationParams params;
    /**
     * Created afresh by every start intent in startWithParams. It stays null for an instance that
     * has only handled action intents, which is what isRunning tests.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public static NotificationService getInstance() {
        return instance;
    }

    /**
     * Cancels every notification the manager has posted, not just id 1. A SecurityException is
     * logged instead of thrown. If an instance is still recorded, it then stops it.
     */
    public static void cancelNotifications(NotificationManager notificationManager) {
        try {
            notificationManager.cancelAll();
        } catch (SecurityException ex) {
            Logger.error(TAG, "failed to cancel notifications", ex);
        }
        if (instance != null) {
            stop();
        }
    }

    /**
     * On Android O and later, this builds the real notification from the intent extras at once and
     * passes it to startForeground. Action intents carry no params extra, so for them nothing
     * happens here.
     */
    private void startForegroundFromIntent(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationParams params = intent.getParcelableExtra(INTENT_PARAM_PARAMS);
            if (params != null) {
                final Notification notification = NotificationFactory.buildNotification(this,
                        NotificationFactory.createBuilder(getApplicationContext(), params), params);
                startForeground(NOTIFICATION_ID, notification);
            }
        }
    }

    private static final String INTENT_PARAM_PARAMS = "INTENT_PARAM_PARAMS";
    private static final String INTENT_PARAM_START_TIME = "INTENT_PARAM_START_TIME";

    /**
     * Stops any running instance first, so each start begins a fresh service with the new params.
     * params must be non-null, since getStartTime is read from it.
     */
    public static void start(NotificationParams params) {
        NotificationService.stop();
        Intent intent = new Intent(BelvaroApplication.getInstance(), NotificationService.class)
                .putExtra(INTENT_PARAM_PARAMS, params)
                .putExtra(INTENT_PARAM_START_TIME, params.getStartTime())
                ;
        try {
            // On recent Android versions, startService throws IllegalStateException when the app
            // may not start a background service.
            BelvaroApplication.getInstance().startService(intent);
        } catch (IllegalStateException ex) {
            // starting a background service was refused, fall back to a foreground service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Below Android O there is no fallback, so the request ends here.
                BelvaroApplication.getInstance().startForegroundService(intent);
            }
        }
    }

    /**
     * Reads the params extra and creates a new builder from it. An update goes through
     * showNotification; otherwise the built notification is passed to startForeground.
     * START_NOT_STICKY keeps the system from recreating the service without an intent after
     * killing it.
     */
    private int startWithParams(Intent intent) {
        params = intent.getParcelableExtra(INTENT_PARAM_PARAMS);
        notificationBuilder = NotificationFactory.createBuilder(getApplicationContext(), params);
        if (params.isUpdate()) {
            showNotification(params);
        } else {
            final Notification notification = NotificationFactory.buildNotification(this, notificationBuilder, params);
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_NOT_STICKY;
    }

    public static void stop() {
        // Clearing instance before asking the system to stop makes isRunning false at once, even
        // though onDestroy runs later.
        instance = null;
        BelvaroApplication.getInstance().stopService(new Intent(BelvaroApplication.getInstance(), NotificationService.class));
    }

    public static boolean isRunning() {
        return instance != null && instance.notificationBuilder != null;
    }

    /**
     * Copies params before stop clears instance, then starts again with them. It does nothing when
     * isRunning is false.
     */
    public static void restart() {
        if (!isRunning()) {
            return;
        }
        final NotificationParams params = instance.params;
        stop();
        start(params);
    }

    private static final String ACTION_SET_DONE = "com.belvaro.app.action.SET_DONE";
    private static final String ACTION_FINISH_WORKOUT = "com.belvaro.app.action.FINISH_WORKOUT";

    private int handleSetDone() {
        // Ensures the DataStore is loaded before any subscriber reacts to the event, since a
        // button tap may arrive when nothing else has loaded it.
        if (!DataStore.INSTANCE.isLoaded()) {
            DataStore.INSTANCE.load();
        }
        EventBus.getDefault().post(new SetDoneEvent());
        return START_NOT_STICKY;
    }

    private int handleFinishWorkout() {
        Logger.debug(TAG, "Finish workout clicked");
        // Same load-then-post order as handleSetDone, for the finish button.
        if (!DataStore.INSTANCE.isLoaded()) {
            DataStore.INSTANCE.load();
        }
        EventBus.getDefault().post(new FinishWorkoutEvent());
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding is refused.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before a notification is posted on versions that support
        // channels. Creating a channel that already exists does not duplicate it.
        if (UiUtils.supportsNotificationChannels()) {
            notificationManager.createNotificationChannel(NotificationFactory.createChannel());
        }

        instance = this;

        showPlaceholderNotification();
    }

    /**
     * On Android O and later, an empty notification lets the service reach the foreground right
     * away in onCreate, before any intent is read. The real notification then replaces it under
     * the same id.
     */
    private void showPlaceholderNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification placeHolderNotification = new NotificationCompat.Builder(this, "workout_status")
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            startForeground(NOTIFICATION_ID, placeHolderNotification);
        }
    }

    /**
     * Rebuilds the notification from the existing builder with the new params. It posts the result
     * through the manager and again through startForeground under the same id, so the service
     * stays in the foreground. It needs notificationBuilder set by startWithParams first.
     */
    public void showNotification(NotificationParams params) {
        this.params = params;
        final Notification notification = NotificationFactory.buildUpdatedNotification(getApplicationContext(), notificationBuilder, this.params, true);
        // the updated notification alerts only once
        notification.flags = notification.flags | Notification.FLAG_ONLY_ALERT_ONCE;
        notificationManager.notify(NOTIFICATION_ID, notification);
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // instance is cleared before cancelNotifications, so that call does not run stop again
        // during teardown.
        instance = null;
        cancelNotifications(notificationManager);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs for every intent before the action is checked. On Android O and later, a plain
        // start therefore calls startForeground here and again in startWithParams, both with the
        // same id.
        startForegroundFromIntent(intent);
        if (intent.getAction() == null) {
            // regular newly created notification
            return startWithParams(intent);
        } else {
            // notification with action buttons
            switch (intent.getAction()) {
                case ACTION_SET_DONE:
                    return handleSetDone();
                case ACTION_FINISH_WORKOUT:
                    return handleFinishWorkout();
                default:
                    // Any action other than the two known ones is treated as a programming error
                    // and crashes the service.
                    throw new AssertionError("wrong action: " + intent.getAction());
            }
        }
    }
}
