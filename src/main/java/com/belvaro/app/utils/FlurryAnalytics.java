/*
 * Sends usage events to Flurry: retention milestones after install, a first-workout event, and
 * daily snapshots of purchase and workout counts. One private SharedPreferences file holds the
 * once-only flags and the last-logged times, so events are not repeated across app launches.
 * logDailyEvents runs the three periodic checks in order with one shared timestamp, while
 * logFirstWorkout is called on its own.
 */
package com.belvaro.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.flurry.android.FlurryAgent;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.purchases.Purchases;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class FlurryAnalytics {
    /**
     * Read when the class loads, through the application singleton, so the application instance
     * must exist before any method here is first used.
     */
    private static SharedPreferences prefs = BelvaroApplication.getInstance().getSharedPreferences("flurry_tracking", Context.MODE_PRIVATE);

    /**
     * Any exception, including a failed package lookup in trackRetention, is swallowed and also
     * skips the checks after it for this call.
     */
    public static void logDailyEvents() {
        try {
            long now = new Date().getTime();
            trackRetention(now);
            logPurchases(now);
            logWorkouts(now);
        } catch (Exception ignored) {}
    }

    public static void logFirstWorkout() {
        if (!prefs.getBoolean("firstWorkout", false)) {
            if (Database.getInstance().countWorkouts() == 1) {
                try {
                    PackageInfo packageInfo = BelvaroApplication.getInstance().getPackageManager().getPackageInfo(BelvaroApplication.getInstance().getPackageName(), 0);
                    HashMap<String, String> parameters = new HashMap<>();
                    SimpleDateFormat format = new SimpleDateFormat();
                    parameters.put("installDate", format.format(new Date(packageInfo.firstInstallTime)));
                    parameters.put("firstWorkoutDate", format.format(new Date()));
                    FlurryAgent.logEvent("firstWorkout", parameters);
                } catch (PackageManager.NameNotFoundException ignored) {}
            }
            // The flag is written even when the count is not 1 or the lookup failed, so the check
            // runs only on the first call and the event goes out only if that call sees exactly
            // one workout.
            prefs.edit().putBoolean("firstWorkout", true).apply();
        }
    }

    private static void trackRetention(long now) throws PackageManager.NameNotFoundException {
        int timeDiff;
        PackageInfo pInfo;
        pInfo = BelvaroApplication.getInstance().getPackageManager().getPackageInfo(BelvaroApplication.getInstance().getPackageName(), 0);
        timeDiff = UtilityMethods.daysBetween(now, pInfo.firstInstallTime);
        // Only exact day counts of 7, 14 and 28 match, so a milestone day on which logDailyEvents
        // does not run is skipped for good.
        switch (timeDiff) {
            case 7: {
                reportRetention("retention7", 7);
                break;
            }
            case 14: {
                reportRetention("retention14", 14);
                break;
            }
            case 28: {
                reportRetention("retention28", 28);
                break;
            }
        }
    }

    private static void logPurchases(long now) {
        // A missing key reads as 0, the epoch. The new time is stored before the event is sent, so
        // later calls compare against it.
        int daysFromLastTimeLog = UtilityMethods.daysBetween(now, prefs.getLong("purchases", 0));
        if (daysFromLastTimeLog > 0) {
            prefs.edit().putLong("purchases", now).apply();
            HashMap<String, String> params = new HashMap<>();
            params.put("count", Integer.toString(Purchases.getInstance().getPurchaseCount()));
            FlurryAgent.logEvent("purchases", params);
        }
    }

    private static void logWorkouts(long now) {
        int daysFromLastTimeLog = UtilityMethods.daysBetween(now, prefs.getLong("workouts", 0));
        if (daysFromLastTimeLog > 0) {
            prefs.edit().putLong("workouts", now).apply();
            HashMap<String, String> params = new HashMap<>();
            params.put("count", Integer.toString(Database.getInstance().countWorkouts()));
            FlurryAgent.logEvent("workouts", params);
        }
    }

    private static void reportRetention(String prefName, int days) {
        // Each milestone name is also its own once-only flag key. Every milestone is sent under
        // the single event name retention, with the day count as a parameter.
        if (!prefs.getBoolean(prefName, false)) {
            prefs.edit().putBoolean(prefName, true).apply();
            HashMap<String, String> params = new HashMap<>();
            params.put("days", Integer.toString(days));
            FlurryAgent.logEvent("retention", params);
        }
    }
}
