/*
 * Decides, after a new workout is created, whether to offer lowering its weights after a long gap
 * since the last workout, and shows that offer. offerDeload chains callbacks on the workout-count
 * observable that test the count, load the last workout and build a CheckResult through
 * findDeloadResult. The final callback shows the dialog only when a result exists and MainActivity
 * is present and in the foreground. Accepting scales the chosen exercises and sets the workout's
 * flag, while declining or cancelling clears the flag and reloads exercises from the last workout;
 * each path calls onComplete only after that work delivers.
 */
package com.belvaro.app.addworkout.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.database.Database;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.TrainingProgress;
import com.belvaro.app.model.Workout;
import com.belvaro.app.settings.Settings;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.utils.ObservableUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class NewWorkoutDeloadDialog {
    /**
     * The only way results reach the caller; onComplete fires after the weights are deloaded or
     * restored, not when the dialog merely closes.
     */
    public interface NewWorkoutDialogListener {
        void onComplete();
    }

    /**
     * newWorkout is captured by the callbacks, so it must already hold its date, routine type and
     * exercises when this is called.
     */
    public static void offerDeload(final Context context, final NewWorkoutDialogListener listener, final Workout newWorkout) {
        // Only offer a deload once more than ten workouts have been logged
        Database.getInstance().getWorkoutCount().b(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer workoutCount) {
                return workoutCount > 10;
            }
        }).c(new Func1<Integer, Observable<Workout>>() {
            @Override
            public Observable<Workout> call(Integer workoutCount) {
                return Database.getInstance().getLastWorkout();
            }
        }).d(new Func1<Workout, CheckResult>() {
            @Override
            public CheckResult call(Workout lastWorkoutSlot) {
                return findDeloadResult(lastWorkoutSlot, newWorkout, context);
            }
        }).a(ObservableUtils.<CheckResult>applyDefaultSchedulers())
                .c(new Action1<CheckResult>() {
                    @Override
                    public void call(CheckResult result) {
                        // A null result, a missing activity or a background app ends the chain
                        // silently, so onComplete is not called on those paths.
                        if (result != null && MainActivity.getInstance() != null && MainActivity.isInForeground()) {
                            // If the workout already carries a flag for this routine type and
                            // percent, the offer is skipped.
                            boolean shouldRemove = Workout.hasFlagSetForWorkout(newWorkout.getRoutineType(), result.percent);
                            if (shouldRemove) {
                                return;
                            }
                            showDeloadDialog(MainActivity.getInstance(), listener, result);
                        }
                    }
                });
    }

    /**
     * Returns null unless the last workout exists, the gap is at least seven days, the percent
     * from TrainingProgress is non-zero and some weight is worth reducing.
     */
    private static CheckResult findDeloadResult(Workout lastWorkout, Workout newWorkout, Context context) {
        if (lastWorkout != null) {
            int deloadRecommendationId = 0;

            int daysBetweenWorkouts = UtilityMethods.daysBetween(newWorkout.getDate().getTime(), lastWorkout.getDate().getTime());
            float percent = TrainingProgress.getDeloadForDaysBetweenWorkouts(daysBetweenWorkouts);

            // Set when the gap is longer than the matched threshold
            boolean plural = false;
            // Thresholds are checked from largest down, so the first match wins; for example 25
            // days matches three weeks with plural true, while exactly 21 days gives plural false.
            if (daysBetweenWorkouts >= 30) {
                deloadRecommendationId = R.string.missed_workout_one_month;
                plural = daysBetweenWorkouts > 30;
            } else if (daysBetweenWorkouts >= 21) {
                deloadRecommendationId = R.string.missed_workout_three_weeks;
                plural = daysBetweenWorkouts > 21;
            } else if (daysBetweenWorkouts >= 14) {
                deloadRecommendationId = R.string.missed_workout_two_weeks;
                plural = daysBetweenWorkouts > 14;
            } else if (daysBetweenWorkouts >= 7) {
                deloadRecommendationId = R.string.missed_workout_one_week;
                plural = daysBetweenWorkouts > 7;
            }

            // Both checks are needed: a gap under seven days leaves the string id at 0, and a zero
            // percent means nothing to deload.
            if (!UtilityMethods.floatsEqual(0f, percent) && deloadRecommendationId != 0) {
                List<StandardExercise> exercises = new ArrayList<>();
                // Only exercise indices 1 to 3 are considered, and each is kept only when its
                // weight is above the configured starting weight for its type.
                for (int i = 1; i < 4; i++) {
                    StandardExercise exercise = newWorkout.getExerciseByIndex(i);
                    if (exercise.getWeightOrDefault() > Settings.getStartingWeight(exercise.getExerciseType())) {
                        exercises.add(exercise);
                    }
                }

                boolean containsAdditionalExercise = false;
                // Arm work counts only when it has a weight and that weight is positive.
                if (newWorkout.getArmWork() != null && newWorkout.getArmWork().hasWeight() && newWorkout.getArmWork().getWeight().get() > 0d) {
                    containsAdditionalExercise = true;
                }

                if (newWorkout.getAdditionalExercises() != null) {
                    // Any one additional exercise with a non-null positive weight is enough to set
                    // the flag.
                    for (AdditionalExercise additionalExercise : newWorkout.getAdditionalExercises()) {
                        if (additionalExercise.getWeight() != null && additionalExercise.getWeight().get() > 0f) {
                            containsAdditionalExercise = true;
                        }
                    }
                }

                // The result is built even when the standard list is empty, as long as some
                // additional weight exists.
                if (exercises.size() > 0 || containsAdditionalExercise) {
                    String label = context.getString(deloadRecommendationId);
                    if (plural) {
                        // Adds the "over" prefix only when the gap passed the threshold, so 30
                        // days reads as plain one month and 31 days as over one month.
                        label = context.getString(R.string.its_been_over) + " " + label;
                    }
                    return new CheckResult(newWorkout, exercises, percent, label);
                }
            }

        }
        return null;
    }

    private static void showDeloadDialog(Context context, final NewWorkoutDialogListener listener, final CheckResult result) {
        final CustomAlertDialog dialog;
        // The cast truncates toward zero, so a percent of 0.155 gives 15.5 and is shown as "15%".
        final String percentageString = (int) (result.percent * 100f) + "%";
        String bodyText = context.getString(R.string.deload_body_format, result.label, percentageString);
        View view = View.inflate(context, R.layout.dialog_deload, null);
        dialog = new CustomAlertDialog.Builder(context)
                .setTitle(R.string.deload_title)
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(R.string.no_im_fine, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining does the same as cancelling, so any dismissal other than the
                        // yes button restores the weights.
                        removeDeloadAndReload(listener, result.workout);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        removeDeloadAndReload(listener, result.workout);
                    }
                })
                .create();

        TextView bodyTextView = ButterKnife.findById(view, R.id.bodyText);
        bodyTextView.setText(bodyText);
        Button yesButton = (Button) ButterKnife.findById(view, R.id.unlockButton);
        yesButton.setText(R.string.deload_percent_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the deload starts, so onComplete arrives after the
                // dialog is gone.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only the exercises collected in findDeloadResult are scaled.
                result.workout.deloadWeightsToPercentAndSetFlag(result.percent, result.exercises)
                        .a(ObservableUtils.<Void>applyDefaultSchedulers())
                        .c(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                listener.onComplete();
                            }
                        });
            }
        });

        dialog.show();
    }

    /**
     * The flag is cleared first, then exercises are reloaded from the last workout; onComplete
     * waits for that reload to deliver.
     */
    static void removeDeloadAndReload(final NewWorkoutDialogListener listener, Workout workout) {
        Workout.removeDeloadFlag(workout);
        workout.updateExercisesFromLastWorkout()
                .a(ObservableUtils.<Void>applyDefaultSchedulers())
                .c(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        listener.onComplete();
                    }
                });
    }

    /**
     * Immutable bundle passed from the check to the dialog; the outer class reads its private
     * fields directly.
     */
    static class CheckResult {
        private final Workout workout;
        /**
         * May be empty when only arm work or additional exercises had weight.
         */
        private final List<StandardExercise> exercises;
        private final float percent;
        /**
         * Already localized and prefixed, ready for the body format string.
         */
        private final String label;

        CheckResult(Workout workout, List<StandardExercise> exercises, float percent, String label) {
            this.workout = workout;
            this.exercises = exercises;
            this.percent = percent;
            this.label = label;
        }
    }
}
