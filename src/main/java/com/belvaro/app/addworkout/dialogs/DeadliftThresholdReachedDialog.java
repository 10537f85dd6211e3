/*
 * Shows a one-time prompt when an exercise weight reaches 100 in kilograms or 220 in pounds,
 * offering to change the increment through the given ExerciseView. The prompt is skipped once the
 * "DEADLIFT_INCREMENTS_CHANGED" preference key exists. Only the cancel button writes that key, so
 * declining hides the prompt for good, while accepting calls changeIncrement and writes nothing
 * here.
 */
package com.belvaro.app.addworkout.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.belvaro.app.R;
import com.belvaro.app.addworkout.ExerciseView;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.settings.AndroidFlags;
import com.belvaro.app.settings.Settings;
import com.belvaro.app.utils.UtilityMethods;

public class DeadliftThresholdReachedDialog {
    /**
     * Returns true only when the dialog is shown, false otherwise.
     */
    public static boolean showIfNeeded(Activity activity, final ExerciseView view, final Workout workout, Exercise exercise) {
        float weight = exercise.getWeightOrDefault();
        float threshold = Settings.usesKilograms() ? 100 : 220;
        final SharedPreferences preferences = AndroidFlags.getPreferences();
        // The threshold is reached at or above it, with equality tested by floatEquals rather than
        // ==, e.g. 100.0 kg counts. Only the key's presence is checked, not its stored boolean
        // value.
        if ((weight > threshold || UtilityMethods.floatEquals(weight, threshold))
                && !preferences.contains("DEADLIFT_INCREMENTS_CHANGED")) {
            new CustomAlertDialog.Builder(activity).setTitle(activity.getString(R.string.deadlift_1rm_warning_title, UtilityMethods.formatForUnit(100f, 220f)))
                    .setMessage(activity.getString(R.string.deadlift_1rm_warning_message, UtilityMethods.formatForUnit(2.5f, 5f)))
                    .setPositiveButton(R.string.deadlift_1rm_warning_submit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            view.changeIncrement(workout, true);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stores the flag so later calls return false without showing
                            // anything.
                            preferences.edit().putBoolean("DEADLIFT_INCREMENTS_CHANGED", true).apply();
                        }
                    }).show();
            return true;
        }
        return false;
    }
}
