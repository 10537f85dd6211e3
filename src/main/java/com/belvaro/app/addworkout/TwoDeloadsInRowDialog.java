/*
 * Offers to move an exercise to the next workout type after two deloads in a row. show works out
 * the next type from the saved one and checks whether that type is owned. The title, message and
 * confirm text are then chosen from that result. Confirming calls applyDeloadChoice, which saves
 * the new type right away if it is owned and otherwise starts a purchase that saves it only on
 * success. Cancel opens the sets and reps tabs.
 */
package com.belvaro.app.addworkout;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activities.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.Exercise;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.app.purchases.Purchases;
import com.belvaro.app.setsreps.SetsRepsFragment;

import java.util.Locale;

public class TwoDeloadsInRowDialog {
    public static void show(final Context context, final ExerciseType exerciseType) {
        WorkoutType workoutType = Exercise.getSavedWorkoutType(exerciseType);
        final WorkoutType newWorkoutType = WorkoutType.getNextWorkoutType(workoutType);
        // Lower-cased with a fixed locale so the name reads the same inside sentences on any
        // device locale.
        final String exerciseName = exerciseType.getExerciseName().toLowerCase(Locale.US);
        final boolean purchased;

        // purchased is true only for THREE_FIVE, THREE_THREE or THREE_ONE with the matching
        // purchase; any other next type counts as not purchased.
        switch (newWorkoutType) {
            case THREE_FIVE:
                purchased = Purchases.hasThreeFive();
                break;
            case THREE_THREE:
            case THREE_ONE:
                purchased = Purchases.hasThreeThreeAndThreeOne();
                break;
            default:
                purchased = false;
                break;
        }



        // The owned message leaves out the current type's title; the other message names both the
        // current and the next type.
        String message = purchased
        ? context.getString(R.string.two_deloads_in_a_row_happened_for_standard_program,
        exerciseName,
        newWorkoutType.getTitle())
        : context.getString(R.string.two_deloads_in_a_row_happened, workoutType.getTitle(),
        exerciseName,
        newWorkoutType.getTitle());

        String title = context.getString(R.string.two_deloads_in_a_row,
        newWorkoutType.getTitle(), exerciseName);

        // Both button strings take the next type's title as their argument.
        String positiveButtonText = context.getString(purchased
        ? R.string.confirm
        : R.string.purchase_to_confirm,
        newWorkoutType.getTitle());


        new CustomAlertDialog.Builder(context)
        .setDialogName("2DeloadsInRowDialog")
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // purchased is captured when the dialog is built, so a purchase made while the
                // dialog is open does not change the path taken.
                TwoDeloadsInRowDialog.applyDeloadChoice(purchased, exerciseType, exerciseName, newWorkoutType);
    }
    })
    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Without a main activity instance, cancel just closes the dialog.
            if (MainActivity.getInstance() != null) {
                MainActivity.getInstance().showFragment(SetsRepsFragment.setupTabs());
            }
        }
    }).create().show();
    }

    static void applyDeloadChoice(boolean purchased, final ExerciseType exerciseType, final String exerciseName, final WorkoutType newWorkoutType) {
        // Nothing happens when there is no main activity instance, even if the type is owned.
        if (MainActivity.getInstance() != null) {
            if (purchased) {
                Exercise.setSavedWorkoutType(exerciseType, newWorkoutType);
                Toast.makeText(MainActivity.getInstance(), BelvaroApplication.getContext().getString(R.string.deloading_to_workout, newWorkoutType.getTitle(), exerciseName), Toast.LENGTH_SHORT).show();
            } else {
                // The type is saved and the toast shown only when the purchase succeeds; on
                // failure the saved type stays unchanged.
                com.belvaro.app.purchases.Purchases.OnPurchaseFinishedListener listener = new com.belvaro.app.purchases.Purchases.OnPurchaseFinishedListener() {
                    @Override public void onPurchaseFinished(boolean success) {
                        if (success) {
                            Exercise.setSavedWorkoutType(exerciseType, newWorkoutType);
                            Toast.makeText(MainActivity.getInstance(), BelvaroApplication.getContext().getString(R.string.deloading_to_workout, newWorkoutType.getTitle(), exerciseName), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // For any other type no purchase is started, so confirming does nothing.
                switch (newWorkoutType) {
                    case THREE_FIVE:
                        Purchases.getInstance().purchaseThreeFive("2 deloads dialog", listener);
                        break;
                    case THREE_THREE:
                    case THREE_ONE:
                        Purchases.getInstance().purchaseThreeThreeAndThreeOne("2 deloads dialog", listener);
                        break;
                }
            }
        }
    }
}
