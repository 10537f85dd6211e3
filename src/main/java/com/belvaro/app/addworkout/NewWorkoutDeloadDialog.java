/*
 * Offers a deload when a new workout comes after a long gap since the latest stored workout.
 * showIfDeloadNeeded picks a percentage from the gap in days and collects the exercises above
 * their starting weight. It then hands them to showDeloadDialog. The generate button applies the
 * deload through Workout, and the revert button or a cancel restores weights from the last
 * workout. Both paths end by calling listener.onCompleted. When no dialog is shown, the listener
 * is never called.
 */
package com.belvaro.app.addworkout;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.utils.Database;
import com.belvaro.app.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.List;

public class NewWorkoutDeloadDialog {
    public static void showIfDeloadNeeded(final Context context, final NewWorkoutDialogListener listener, final Workout currentWorkout) {
        // Nothing is offered while fewer than 10 workouts are stored.
        if (Database.getInstance().countWorkouts() < 10) {
            return;
        }

        Workout latestWorkout = Database.getInstance().getLatestWorkout();

        // no previous workout
        if (latestWorkout == null) {
            return;
        }

        int deloadMode = 0;
        float deloadAmount = 0;
        // more days passed than the threshold itself
        boolean moreThanThreshold = false;

        // The thresholds are checked from the largest down. Example: 25 days fails the 30 check
        // and meets 21, so the 30% mode applies, and moreThanThreshold is true because 25 > 21.
        // Exactly 21 days gives the same mode with the flag false. Anything under 7 days leaves
        // both values at zero, and the method returns below.
        int totalDaysInBetween =
                UtilityMethods.daysBetween(currentWorkout.getDate().getTime(), latestWorkout.getDate().getTime());

        if (totalDaysInBetween >= 30) {
            deloadMode = R.string.new_workout_dialog_deload_5;
            deloadAmount = .50f;
            if (totalDaysInBetween > 30) {
                moreThanThreshold = true;
            }
        } else if (totalDaysInBetween >= 21) {
            deloadMode = R.string.new_workout_dialog_deload_3;
            deloadAmount = .30f;
            if (totalDaysInBetween > 21) {
                moreThanThreshold = true;
            }
        } else if (totalDaysInBetween >= 14){
            deloadMode = R.string.new_workout_dialog_deload_2;
            deloadAmount = .20f;
            if (totalDaysInBetween > 14) {
                moreThanThreshold = true;
            }
        } else if (totalDaysInBetween >= 7){
            deloadMode = R.string.new_workout_dialog_deload_1;
            deloadAmount = .10f;
            if (totalDaysInBetween > 7) {
                moreThanThreshold = true;
            }
        }

        // no deload needed
        if (UtilityMethods.floatEquals(0f, deloadAmount) || deloadMode == 0) {
            return;
        }

        List<Exercise> exercisesToDeload = new ArrayList<>();
        // Looks at exercise indexes 1 to 3 of the current workout. It keeps only those whose
        // weight, or default weight, exceeds the type's starting weight, so an exercise at its
        // starting weight is not deloaded.
        for (int i = 1; i < 4; i++) {
            final int index = i;
            Exercise e = currentWorkout.getExerciseByIndex(index);

            //@formatter:off
            if (e.getWeightOrDefault() > e.getExerciseType().getStartingWeight()) {
                exercisesToDeload.add(e);
            }
            //@formatter:on
        }

        // check that there are exercises to deload
        if (exercisesToDeload.size() <= 0) {
            return;
        }

        String deloadMessage = context.getString(deloadMode);

        // When the gap exceeds the threshold, the string with that numeric id is prefixed to the
        // mode text, separated by a space.
        if (moreThanThreshold) {
            deloadMessage = context.getString(2131427751) + " " + deloadMessage;
        }
        showDeloadDialog(context, listener, exercisesToDeload, currentWorkout, deloadAmount, deloadMessage);
    }

    // ask the user whether to deload
    private static void showDeloadDialog(Context context, final NewWorkoutDialogListener listener,
                                         final List<Exercise> exercisesToDeload, final Workout currentWorkout,
                                         final float deloadAmount, String deloadMessage) {
        // Example: a deloadAmount of 0.30 appears as the text 30% through (int) (deloadAmount *
        // 100).
        String message = context.getString(R.string.new_workout_dialog_style,
                deloadMessage, (int) (deloadAmount * 100) + "%");

        // The layout carries its own message text and button. The dialog itself has only a
        // negative button, so generate is handled by the listener on the view's button.
        View view = View.inflate(context, R.layout.dialog_new_workout, null);

        // A cancel goes through RevertOnCancelListener and ends the same way as the revert button.
        final CustomAlertDialog dialog = new CustomAlertDialog.Builder(context)
                .setTitle(R.string.new_workout_title)
                .setView(view)
                .setNegativeButton(R.string.new_workout_revert, new RevertClickListener(listener, currentWorkout))
                .setOnCancelListener(new RevertOnCancelListener(listener, currentWorkout))
                .create();

        TextView tv = ButterKnife.findById(view, R.id.message);
        tv.setText(message);

        Button button = ButterKnife.findById(view, R.id.button);
        button.setText(R.string.new_workout_generate);

        // The listener receives the created dialog so that it can dismiss the dialog itself,
        // because a button inside a custom view does not close it automatically.
        button.setOnClickListener(new GenerateClickListener(dialog, currentWorkout, deloadAmount, exercisesToDeload, listener));

        dialog.show();
    }

    /**
     * Clears the deload flag through Workout.removeDeloadFlag and refills the exercises from the
     * last workout. Only then does it report completion to the listener.
     */
    static void revertDeload(NewWorkoutDialogListener listener, Workout workout) {
        Workout.removeDeloadFlag(workout, false);
        workout.updateExercisesFromLastWorkout();
        listener.onCompleted();
    }

    /**
     * Cancel path. It has the same effect as RevertClickListener.
     */
    static final class RevertOnCancelListener implements DialogInterface.OnCancelListener {
      RevertOnCancelListener(NewWorkoutDialogListener listener, Workout workout) {
        this.listener = listener;
        this.workout = workout;
      }

      final NewWorkoutDialogListener listener;

      final Workout workout;

      @Override public void onCancel(DialogInterface dialogInterface) {
        NewWorkoutDeloadDialog.revertDeload(listener, workout);
      }
    }

    static final class RevertClickListener implements DialogInterface.OnClickListener {
      RevertClickListener(NewWorkoutDialogListener listener, Workout workout) {
        this.listener = listener;
        this.workout = workout;
      }

      final NewWorkoutDialogListener listener;

      final Workout workout;

      @Override public void onClick(DialogInterface dialogInterface, int which) {
        NewWorkoutDeloadDialog.revertDeload(listener, workout);
      }
    }

    /**
     * Dismisses the dialog, then passes deloadAmount and the collected exercises to
     * deloadWeightsToPercentAndSetFlag before reporting completion.
     */
    static final class GenerateClickListener implements View.OnClickListener {
      GenerateClickListener(CustomAlertDialog dialog, Workout workout, float deloadAmount, List exercisesToDeload, NewWorkoutDialogListener listener) {
        this.dialog = dialog;
        this.workout = workout;
        this.deloadAmount = deloadAmount;
        this.exercisesToDeload = exercisesToDeload;
        this.listener = listener;
      }

      final CustomAlertDialog dialog;

      final Workout workout;

      final float deloadAmount;

      final List exercisesToDeload;

      final NewWorkoutDialogListener listener;

      @Override public void onClick(View view) {
        if (dialog != null) {
          dialog.dismiss();
        }

        workout.deloadWeightsToPercentAndSetFlag(deloadAmount, exercisesToDeload);
        listener.onCompleted();
      }
    }

    /**
     * Callback run once the user has either applied or reverted the deload.
     */
    public interface NewWorkoutDialogListener {
      void onCompleted();
    }
}
