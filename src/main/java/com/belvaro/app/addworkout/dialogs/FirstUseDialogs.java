/*
 * Decides whether a first-use notice should appear and shows it. shouldShowFirstUse counts checks
 * in shared preferences. A stored timestamp limits how often checks count, and a counter selects
 * which checks return true. show builds the notice with a dismiss callback and a button that opens
 * a help page.
 */
package com.belvaro.app.addworkout.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.settings.AndroidFlags;
import com.belvaro.app.utils.UtilityMethods;

public class FirstUseDialogs {

    public static boolean shouldShowFirstUse() {
        return checkShowCounter("SHARED_PREF_FIRST_USE_SWITCH_SHOWN",
                "SHARED_PREF_FIRST_USE_SWITCH_COUNTER");
    }

    //========================================================================================
    // PRIVATE METHODS
    //========================================================================================

    // Shows on the first and third check, at most once per day
    private static boolean checkShowCounter(String sharedPrefKeyShown, String sharedPrefKeyCounter) {
        boolean show = false;
        SharedPreferences pref = AndroidFlags.getInstance();
        long milliSeconds = pref.getLong(sharedPrefKeyShown, 0);
        // A zero timestamp means the notice was never shown; otherwise UtilityMethods.daysBetween
        // must report a positive gap from the stored time before anything is counted.
        if (milliSeconds == 0 || UtilityMethods.daysBetween(System.currentTimeMillis(), milliSeconds) > 0) {
            int counter = pref.getInt(sharedPrefKeyCounter, 0);
            // Trace: counter 0 shows and becomes 1; counter 1 becomes 2 without showing; counter 2
            // shows and becomes 3; from 3 on nothing changes, so the notice appears at most twice.
            if (counter == 0 || counter == 2) {
                // These are two separate edits, each applied in the background, and the timestamp
                // moves only on a check that shows the notice.
                pref.edit().putLong(sharedPrefKeyShown, System.currentTimeMillis()).apply();
                pref.edit().putInt(sharedPrefKeyCounter, counter + 1).apply();
                show = true;
            } else if (counter < 3) {
                pref.edit().putInt(sharedPrefKeyCounter, ++counter).apply();
            }
        }
        return show;
    }

    public static void show(final Activity activity, final FirstUseCallback callback) {
        new CustomAlertDialog.Builder(activity)
                .a(R.string.new_stuffz)
                .b(R.string.miss_the_old_crappy_switch)
                .a(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The caller's callback runs from the dismiss listener, not from either
                        // button handler.
                        callback.onDismiss2();
                    }

                }).a(R.string.got_it_with_exclamation_mark, (DialogInterface.OnClickListener) null).b(R.string.learn_more_exclamation, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Learn more opens a fixed help page; the got-it button has no click handler.
                UtilityMethods.openUrl(activity, "http://liftingapp.example/5x5/#CanI_do_workout_A_and_B_on_the_same_day");
            }
        }).c();

    }

    public interface FirstUseCallback {
        void onDismiss2();
    }
}
