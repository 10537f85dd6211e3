/*
 * Confirmation dialogs used when a new workout is started while one is saved. show asks whether to
 * overwrite the saved history workout: yes discards it and opens AddWorkoutFragment, and no leads
 * to the edit-workout question in showWithOptions. There, the positive button cancels the alarm,
 * stops the timer and clears both the history and the current workout before opening a fresh one.
 * The negative button clears only the history workout, and only when showOnNo is true.
 */
package com.belvaro.app.addworkout;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.AlarmScheduler;

public class RewriteWorkoutDialog {
    public static void show(final MainActivity activity) {
        // Read once here and passed on to the second dialog.
        final SharedPreferences preferences = BelvaroApplication.getPreferences();

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setTitle(R.string.workout_in_progress)
                .setMessage(R.string.rewrite_saved_workout_question)
                .setNegativeButton(2131427945, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every button handler checks activity for null before it touches workout
                        // state.
                        if (activity != null) {
                            showWithPreferences(activity, preferences);
                        }
                    }
                })
                .setPositiveButton(2131427541, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity != null) {
                            // The saved copy is removed first, then the in-memory reference is
                            // cleared.
                            Workout.removeSavedHistoryWorkout();
                            Workout.setCurrentHistoryWorkout(null);
                            activity.showFragment(new AddWorkoutFragment());
                        }
                    }
                })
                .create()
                .show();
    }

    public static void showWithPreferences(final MainActivity activity, SharedPreferences preferences) {
        // showOnNo is true, so answering no here still discards the history workout and opens a
        // new one.
        showWithOptions(activity, preferences, true);
    }

    public static void showWithOptions(final MainActivity activity,
                                       SharedPreferences preferences,
                                       final boolean showOnNo) {
        new CustomAlertDialog.Builder(activity)
                .setTitle(R.string.edit_workout)
                .setMessage(R.string.edit_workout_message)
                .setPositiveButton(2131428089, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity != null) {
                            // The alarm and the timer are stopped before the saved and current
                            // workouts are removed and cleared.
                            AlarmScheduler.cancel();
                            TimerView.stop();
                            Workout.removeSavedHistoryWorkout();
                            Workout.setCurrentHistoryWorkout(null);
                            Workout.removeSavedWorkout();
                            Workout.setCurrentWorkout(null);
                            activity.showFragment(new AddWorkoutFragment());
                        }
                    }
                })
                .setNegativeButton(2131427767, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When showOnNo is false, the negative button only closes the dialog.
                        if (activity != null && showOnNo) {
                            Workout.removeSavedHistoryWorkout();
                            Workout.setCurrentHistoryWorkout(null);
                            activity.showFragment(new AddWorkoutFragment());
                        }
                    }
                })
                .create()
                .show();
    }
}
