package com.belvaro.app.parse;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.common.utils.Log;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Keeps the signed-in user's Parse data saved: {@link ParseSaveService} saves it, on an alarm
 * set by {@link #scheduleSync()}.
 */
public class ParseDataManager {

    private static final String TAG = "ParseDataManager";

    /**
     * Sets an inexact repeating alarm that starts {@link ParseSaveService} about every hour; a
     * second call replaces the alarm.
     */
    public static void scheduleSync() {
        Context context = BelvaroApplication.getContext();
        // Request code 0 and the same intent give the same PendingIntent on every call, which is
        // why a second call replaces the alarm.
        PendingIntent operation = PendingIntent.getService(context, 0,
                new Intent(context, ParseSaveService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so a due alarm waits for the next wake. The
        // first run comes about an hour from now.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, operation);
    }

    /**
     * Saves the signed-in user's unsaved changes; does nothing when no one is signed in or nothing
     * changed. A failed save is logged and tried again on the next sync.
     */
    public static void saveChanges() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null || !user.isDirty()) {
            return;
        }
        try {
            // save() blocks on the network, so this must run off the main thread.
            user.save();
        } catch (ParseException e) {
            Log.e(TAG, "saving changes failed", e);
        }
    }
}
