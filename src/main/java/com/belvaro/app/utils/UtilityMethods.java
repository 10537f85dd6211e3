package com.belvaro.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvaro.app.user.UserSettings;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Helpers of the old layer shared by its screens.
 */
public class UtilityMethods {

    private static final String HELP_URL = "https://support.liftapp.example";

    /**
     * Weights closer than this count as equal, so 2.4999999 matches 2.5.
     */
    private static final double EPSILON = 0.0001;

    /**
     * The comparison is strict, so a difference of exactly EPSILON is not equal. A NaN argument
     * never compares equal.
     */
    public static boolean doublesApproxEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    /**
     * The name of the unit the user lifts in ("KG" or "LB"), the label written after weights.
     */
    public static String getWeightUnitName() {
        return UserSettings.getWeightUnit().name();
    }

    public static HttpClient getHttpClient() {
        // Each call builds a new client.
        return HttpClients.createDefault();
    }

    /**
     * Opens the help pages in the browser; nothing happens when no app can show them.
     */
    public static void openHelp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HELP_URL));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
