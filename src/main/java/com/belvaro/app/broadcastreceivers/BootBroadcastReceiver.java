/*
 * Calls ParseDataManager.scheduleSync for any intent it receives, without checking the action. It
 * starts no wakeful service, so it holds no wake lock.
 */
package com.belvaro.app.broadcastreceivers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.belvaro.app.parse.ParseDataManager;

public class BootBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    @SuppressLint("Wakelock")
    public void onReceive(Context context, Intent intent) {
        ParseDataManager.scheduleSync();
    }
}
