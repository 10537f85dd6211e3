/*
 * Runs ParseDataManager.saveChanges on the IntentService worker thread while holding its own
 * partial wake lock.
 */
package com.belvaro.app.parse;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;

public class ParseSaveService extends IntentService {

    public ParseSaveService() {
        super("ParseSaveService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ParseSaveService.class.getSimpleName());
        wakeLock.acquire();
        // This runs after acquire() so the device never loses its wake lock between the receiver
        // releasing its own and this service taking over.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
        try {
            ParseDataManager.saveChanges();
        } finally {
            wakeLock.release();
        }
    }
}
