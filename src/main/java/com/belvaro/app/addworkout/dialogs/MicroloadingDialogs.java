/*
 * Decides, after a failed lift, whether to lower press increments and tell the user.
 * createMicroloadingSubscription returns null when getE2's exercise succeeded. Otherwise it chains
 * a function and an action onto TrainingProgress.getLast3DeloadNeeded for that exercise type: the
 * function decides and may change stored increments, and the action shows the dialog when it gets
 * true and a main activity exists. show builds that dialog, whose learn-more button opens the
 * increments FAQ.
 */
package com.belvaro.app.addworkout.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.MicroIcrements;
import com.belvaro.app.model.StandardExercise;
import com.belvaro.app.model.TrainingProgress;
import com.belvaro.app.model.Workout;
import com.belvaro.app.preference.increment.IncrementsFaqFragment;
import com.belvaro.app.settings.AndroidFlags;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.utils.ObservableUtils;

import java.util.Locale;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MicroloadingDialogs {

    public static Subscription createMicroloadingSubscription(Workout workout) {
        final StandardExercise exercise = workout.getE2();
        final ExerciseType exerciseType = exercise.getExerciseType();
        // Stays null on success, so callers must handle a null return.
        Subscription subscription = null;
        if (!exercise.isSuccess()) {
            subscription = TrainingProgress.getLast3DeloadNeeded(exerciseType)
                    .d(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean needed) {
                            if (needed) {
                                // Each press keeps a one-time flag: bench press uses its own key,
                                // and every other type shares the overhead press key.
                                String press = exerciseType == ExerciseType.BENCH_PRESS ? "BENCH_PRESS_INCREMENTS_LOWERED" :
                                        "OVERHEAD_PRESS_INCREMENTS_LOWERED";
                                // The threshold is 1 for kg users and 2 otherwise, compared
                                // against the current increment for this lift at its weight.
                                double threshold = CurrentUser.isKgUnit() ? 1 : 2;
                                double value = MicroIcrements.getIncrement(exerciseType, exercise.getWeightOrDefault());
                                // Example: a kg user with a 0.5 increment sets the flag and gets
                                // false. With 1.25 and the flag unset, increments are lowered and
                                // true is returned.
                                if (value <= threshold) {
                                    // Increments are already small enough: remember that and skip the dialog
                                    AndroidFlags.getInstance().edit().putBoolean(press, true).apply();
                                    return false;
                                } else if (AndroidFlags.getInstance().getBoolean(press, false)) {
                                    return false;
                                } else {
                                    MicroIcrements.setPressIncrementsAfterDeload(exerciseType);
                                    return true;
                                }
                            }
                            return false;
                        }
                    })
                    .a(ObservableUtils.applyDefaultSchedulers())
                    .c(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean b) {
                            // The dialog needs a main activity instance; without one, a true
                            // result is dropped.
                            if (b && MainActivity.getInstance() != null) {
                                show(exercise, MainActivity.getInstance());
                            }
                        }
                    });
        }
        return subscription;
    }

    public static void show(final StandardExercise exercise, Activity activity) {
        new CustomAlertDialog.Builder(activity)
                .a((CharSequence) activity.getString(R.string.intermediate_loading_increments,
                        UtilityMethods.formatWeightForUser(1d, 2d)))
                .b(activity.getString(R.string.intermediate_help_text_manips,
                        exercise.getExerciseType().getExerciseName().toLowerCase(Locale.US),
                        UtilityMethods.formatWeightForUser(0.5d, 1d)))
                .a(R.string.got_it_with_exclamation_mark, (DialogInterface.OnClickListener) null)
                .b(R.string.learn_more_exclamation, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (MainActivity.getInstance() != null) {
                            // Opens the increments FAQ fragment with argument 12, only if a main
                            // activity instance exists.
                            MainActivity.getInstance().setCurrentFragment(IncrementsFaqFragment.newInstance(12));
                        }
                    }

                })
                .c();
    }
}
