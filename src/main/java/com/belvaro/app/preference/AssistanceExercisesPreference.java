/*
 * Shows a settings row whose summary names the kinds of assistance work that are active, and opens
 * the assistance-exercises screen when tapped. When the preference joins the hierarchy it
 * subscribes to a database stream of goal counts. Each emitted count rebuilds the summary from
 * three sources: enabled arm exercises, purchased and enabled basic assistance exercises, and
 * purchased goals. The subscription is kept in a field, so a later attach or removal can act on
 * the earlier one.
 */
package com.belvaro.app.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.database.Database;
import com.belvaro.app.model.ArmExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.Workout;
import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.ui.assistance.AssistanceExercisesFragment;
import com.belvaro.app.utils.UtilityMethods;
import com.belvaro.common.utils.ObservableUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

public class AssistanceExercisesPreference extends Preference implements SharedPreferences.OnSharedPreferenceChangeListener {
    private Subscription subscription;

    public AssistanceExercisesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        // The activity is reached through a static accessor, and when no instance exists the tap
        // does nothing.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().showFragment(AssistanceExercisesFragment.newInstance(false, Workout.RoutineType.A));
        }
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        subscribeSummary();
    }

    @Override
    protected void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        if (subscription != null) {
            subscription.i_();
        }
    }

    private void subscribeSummary() {
        if (subscription != null) {
            subscription.i_();
        }

        // Every count the stream emits is passed to updateSummary, so the summary follows the
        // number of goals without polling.
        subscription = Database.getInstance().observeGoalCount((Workout.RoutineType) null, true)
                .a(ObservableUtils.<Long>applySchedulers())
                .c(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        updateSummary(aLong);
                    }
                });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

    }

    /**
     * Collects lowercase category labels in a set, so each category appears once however many
     * exercises map to it. For example, enabling both knee raises and planks yields a single abs
     * entry.
     */
    private void updateSummary(long goalsCount) {
        Set<String> exercises = new HashSet<>();
        boolean hasArmExercises = false;
        // One arm exercise enabled for its own routine type is enough to add the arms label, so
        // the loop stops at the first match.
        for (ArmExercise exercise : ArmExercise.values()) {
            if (exercise.isEnabled(exercise.getRoutineType())) {
                exercises.add(getContext().getString(R.string.label_arms).toLowerCase(Locale.US));
                hasArmExercises = true;
                break;
            }
        }
        for (BasicAssistanceExercise exercise : BasicAssistanceExercise.values()) {
            // A basic exercise counts only when it is purchased and enabled in routine A or in
            // routine B.
            if (exercise.isPurchased() && (exercise.isEnabled(Workout.RoutineType.B) || exercise.isEnabled(Workout.RoutineType.A))) {
                switch (exercise) {
                    case BARBELL_CURLS:
                    case SKULLCRUSHERS:
                        // When an arm exercise already matched, arms is in the set, and the set
                        // would drop a repeat anyway.
                        if (!hasArmExercises) {
                            exercises.add(getContext().getString(R.string.label_arms).toLowerCase(Locale.US));
                        }
                        break;
                    case PAUSED_BENCH:
                    case CLOSE_GRIP_BENCH:
                        exercises.add(getContext().getString(R.string.label_Dips).toLowerCase(Locale.US));
                        break;
                    case KNEE_RAISES:
                    case PLANKS:
                        exercises.add(getContext().getString(R.string.label_Abs).toLowerCase(Locale.US));
                        break;
                    case STANDING_CALF:
                    case SEATED_CALF:
                        exercises.add(getContext().getString(R.string.label_Calves).toLowerCase(Locale.US));
                        break;
                }
            }
        }
        // Goals are listed only when they are purchased and the stream reported at least one goal.
        if (PurchaseManager.getInstance().isGoalsPurchased() && goalsCount > 0) {
            exercises.add(getContext().getString(R.string.label_Goals).toLowerCase(Locale.US));
        }
        if (getContext() != null) {
            // An empty set shows the none label. Otherwise the labels are joined into the
            // label_with_goals text, in whatever order the HashSet yields them.
            if (exercises.size() == 0) {
                setSummary(R.string.label_none);
            } else {
                setSummary(getContext().getString(R.string.label_with_goals, UtilityMethods.joinList(new ArrayList<>(exercises))));
            }
        }
    }
}
