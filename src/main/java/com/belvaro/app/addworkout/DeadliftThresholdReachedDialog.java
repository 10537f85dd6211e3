/*
 * Decides whether to prompt for new deadlift increments and shows the prompt. The exercise weight
 * is compared with 100 kg or 220 lb, picked by the metric setting. The alert opens only when the
 * weight is at or above that threshold and no DEADLIFT_INCREMENTS_CHANGED key is stored.
 */
package com.belvaro.app.addworkout;

import android.app.Activity;
import android.content.SharedPreferences;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.UtilityMethods;

public class DeadliftThresholdReachedDialog {

    // Offers to change the deadlift increments once the weight reaches the threshold, until dismissed for good.
    public static boolean showIfThresholdReached(Activity activity, ExerciseView exerciseView, Workout currentWorkout, Exercise exercise) {
        boolean shown = false;
        float thresholdKg = 100f;
        float thresholdLb = 220f;
        float actualThreshold = UtilityMethods.isMetric() ? thresholdKg : thresholdLb;
        float deadliftWeight = exercise.getWeightOrDefault();
        SharedPreferences preferences = BelvaroApplication.getPreferences();
        // floatsEqual lets a weight at the threshold count as reached, so 100 kg triggers the
        // prompt in metric.
        if ((deadliftWeight > actualThreshold || UtilityMethods.floatsEqual(deadliftWeight, actualThreshold))
                && !preferences.contains("DEADLIFT_INCREMENTS_CHANGED")) {
            shown = true;
            // The positive button refreshes the exercise view but stores no key, so the prompt can
            // return on a later check.
            new CustomAlertDialog.Builder(activity)
                    .setTitle(activity.getString(2131427567, UtilityMethods.formatWeight(thresholdKg, thresholdLb)))
                    .setMessage(activity.getString(2131427565, UtilityMethods.formatWeight(2.5f, 5f)))
                    .setPositiveButton(2131427566, new UpdateWorkoutClickListener(exerciseView, currentWorkout))
                    .setNegativeButton(2131427775, new DeadliftIncrementsPreferenceListener(preferences))
                    .show();
        }
        // True only when the alert was opened.
        return shown;
    }
}
