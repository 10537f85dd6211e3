/*
 * Checks, after a workout, whether a press exercise or chin-up or dip arm work calls for a deload.
 * When it does, it lowers that exercise's increments through MicroIcrements and shows an alert
 * about it. Each check is guarded by a per-exercise preference flag and acts only while that flag
 * is false. The press check returns true whenever it acts, while the arm work check also needs
 * MainActivity to show its alert. The settings button on the press alert opens IncrementsFragment.
 */
package com.belvaro.app.addworkout;

import android.app.Activity;
import android.content.DialogInterface;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.ArmWork;
import com.belvaro.app.model.ArmWork$ArmExercise;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.model.Workout;
import com.belvaro.app.preference.increment.IncrementsFragment;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.Locale;

public class MicroloadingPopus {
    /**
     * Works on the exercise from getE2. All three conditions must hold: that exercise failed in
     * this workout, Workout.getLast3DeloadNeeded reports true for its type, and the lowered flag
     * is unset. BENCH_PRESS uses the bench press flag key, and any other type uses the overhead
     * press key.
     */
    public static boolean handlePressDeload(Workout workout) {
        Exercise e = workout.getE2();
        ExerciseType exerciseType = e.getExerciseType();

        if (!workout.isExerciseSuccess(e) &&
                Workout.getLast3DeloadNeeded(exerciseType) &&
                // only if the increments weren't lowered before
                !BelvaroApplication.getPreferences()
                        .getBoolean(exerciseType == ExerciseType.BENCH_PRESS ? "BENCH_PRESS_INCREMENTS_LOWERED" :
                                "OVERHEAD_PRESS_INCREMENTS_LOWERED", false)) {

            // The increments change before the alert is shown. True is returned even when no
            // MainActivity exists to show the alert.
            MicroIcrements.setPressIncrementsAfterDeload(exerciseType);

            Activity activity = MainActivity.getInstance();
            if (activity != null) {
                new CustomAlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.popup_page_3_1, UtilityMethods.formatKgOrLb(1.0f, 2.0f)))
                        .setMessage(activity.getString(R.string.popup_page_3_2,
                                e.getExerciseType().getExerciseName().toLowerCase(Locale.US),
                                UtilityMethods.formatKgOrLb(0.5f, 1.0f)))
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.settings, new IncrementsSettingsOpener()).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false at once when there is no arm work. Otherwise the arm work must have weight and
     * must have failed with it. Then ArmWork.isDeloadNeeded is asked about the last two stored arm
     * works of the same routine type, with this one added.
     */
    public static boolean handleArmWorkDeload(Workout workout) {
        if (workout.getArmWork() == null) {
            return false;
        }

        ArmWork armWork = workout.getArmWork();

        if (armWork != null && armWork.hasWeight() && !armWork.isSuccessWithWeight()) {
            ArrayList<ArmWork> armWorks = Database.getInstance().getLastArmWorks(workout, workout.getRoutineType(), 2);
            // The current arm work is appended after the ones fetched from the database.
            armWorks.add(armWork);
            if (ArmWork.isDeloadNeeded(armWorks)) {
                // only if the increments weren't lowered before
                if (!BelvaroApplication.getPreferences().getBoolean(armWork.getArmExercise() == ArmWork$ArmExercise.DIPS ?
                                "DIPS_INCREMENTS_LOWERED" : "PULLUPS_INCREMENTS_LOWERED",
                        false)) {
                    // Reached only when the matching flag is false. DIPS uses the dips key, and
                    // every other arm exercise uses the pull-ups key.
                    MicroIcrements.setArmWorkIncrementsAfterDeload(armWork.getArmExercise());
                    String exerciseName = armWork.getArmExercise().getExerciseName();

                    if (MainActivity.getInstance() != null) {
                        new CustomAlertDialog.Builder(MainActivity.getInstance())
                                .setTitle(MainActivity.getInstance().getString(R.string.popup_page_3_1, UtilityMethods.formatKgOrLb(1.0f, 2.0f)))
                                .setMessage(MainActivity.getInstance().getString(R.string.popup_page_3_deload_chinups_dips,
                                        exerciseName.toLowerCase(Locale.US),
                                        UtilityMethods.formatKgOrLb(0.5f, 1.0f)))
                                .setPositiveButton(R.string.ok, null)
                                .show();

                        // Unlike the press check, true is returned only when MainActivity exists
                        // and the alert is shown. The increments are lowered either way.
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Negative-button handler of the press alert. It opens the increments settings only if
     * MainActivity still has an instance.
     */
    static final class IncrementsSettingsOpener implements DialogInterface.OnClickListener {
      IncrementsSettingsOpener() {
      }

      @Override public void onClick(DialogInterface dialogInterface, int which) {
        if (MainActivity.getInstance() != null) {
          MainActivity.getInstance().showFragment(IncrementsFragment.newInstance());
        }
      }
    }
}
