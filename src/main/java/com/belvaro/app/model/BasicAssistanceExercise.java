/*
 * Lists ten assistance exercises, each with a display-name string resource and the routine, A or
 * B, that it belongs to. Per-exercise answers come from switch tables: group name, sets and reps,
 * starting weight, default increment, storage id, and whether the exercise uses a bar, deloads, is
 * timed or takes increments. An increment stored by the user is used only for exercises that take
 * increments; otherwise a default that depends on the unit system applies. Enabled state and
 * increments live in the preference classes, and the purchase check goes through the app's
 * purchase manager.
 */
package com.belvaro.app.model;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.database.Database;
import com.belvaro.app.firebase.entities.RoutineType;
import com.belvaro.app.preferences.ExerciseIncrements;
import com.belvaro.app.preferences.ExerciseSettings;
import com.belvaro.app.utils.WeightRounder;
import com.belvaro.app.user.UserSession;
import com.belvaro.app.user.entities.PurchaseType;
import com.belvaro.common.utils.Schedulers;

import g.f_2;

public enum BasicAssistanceExercise implements AssistanceExercise {

    /**
     * ArmWork saves these as ordinals under "basicExercise", so inserting or reordering constants
     * changes which exercise saved entries load as.
     */
    SKULLCRUSHERS(R.string.skullcrushers, RoutineType.A),
    BARBELL_CURLS(R.string.barbell_curls, RoutineType.B),
    STANDING_CALF(R.string.standing_calf, RoutineType.A),
    SEATED_CALF(R.string.seated_calf, RoutineType.B),
    PLANKS(R.string.planks, RoutineType.A),
    KNEE_RAISES(R.string.hanging_knee_raises, RoutineType.B),
    PAUSED_BENCH(R.string.paused_bench, RoutineType.A),
    CLOSE_GRIP_BENCH(R.string.close_grip_bench, RoutineType.B),
    PUSH_UPS(R.string.push_ups, RoutineType.A),
    PULL_UPS(R.string.pull_ups, RoutineType.B);

    private int exerciseName;
    private RoutineType routineType;

    BasicAssistanceExercise(int exerciseName, RoutineType routineType) {
        this.exerciseName = exerciseName;
        this.routineType = routineType;
    }

    @Override
    public boolean canBeDeloaded() {
        // Planks and knee raises are never deloaded; every other constant can be.
        switch (this) {
            case PLANKS:
            case KNEE_RAISES:
                return false;
        }
        return true;
    }

    @Override
    public String firebaseId() {
        // Every constant has a case here, so the exception is reached only if a constant is added
        // without one.
        switch (this) {
            case SKULLCRUSHERS:
                return "SL_Skullcrushers";
            case BARBELL_CURLS:
                return "SL_BarbellCurls";
            case PAUSED_BENCH:
                return "SL_PausedBenchPress";
            case CLOSE_GRIP_BENCH:
                return "SL_CloseGripBenchPress";
            case STANDING_CALF:
                return "SL_StandingCalfRaises";
            case SEATED_CALF:
                return "SL_SeatedCalfRaises";
            case PLANKS:
                return "SL_Planks";
            case KNEE_RAISES:
                return "SL_HangingKneeRaises";
            case PULL_UPS:
                return "SL_PullUps";
            case PUSH_UPS:
                return "SL_PushUps";
        }
        throw new IllegalStateException("BasicAssistance::firebaseId() for wrong enum?");
    }

    @Override
    public String getExerciseName() {
        return BelvaroApplication.getInstance().getString(exerciseName);
    }

    @Override
    public String getGroupName() {
        // Constants pair into five groups and all ten are covered, so null is not returned for any
        // current constant.
        switch (this) {
            case PAUSED_BENCH:
            case CLOSE_GRIP_BENCH:
                return BelvaroApplication.getInstance().getString(R.string.bench_work_short);
            case BARBELL_CURLS:
            case SKULLCRUSHERS:
                return BelvaroApplication.getInstance().getString(R.string.extra_arm_work);
            case STANDING_CALF:
            case SEATED_CALF:
                return BelvaroApplication.getInstance().getString(R.string.calves_work);
            case KNEE_RAISES:
            case PLANKS:
                return BelvaroApplication.getInstance().getString(R.string.ab_work);
            case PULL_UPS:
            case PUSH_UPS:
                return BelvaroApplication.getInstance().getString(R.string.arm_work);
        }
        return null;
    }

    @Override
    public f_2<Double> getIncrement() {
        // Planks and knee raises skip any stored value. Example: seated calf raises in imperial
        // units with nothing stored give 5.0, and knee raises reach the default case and give 0.0.
        if (hasIncrements()) {
            Double increment = ExerciseIncrements.getIncrement(this);
            if (increment != null) {
                return f_2.b(increment);
            }
        }

        switch (this) {
            case PAUSED_BENCH:
            case CLOSE_GRIP_BENCH:
            case STANDING_CALF:
            case SEATED_CALF:
                return f_2.b(UserSession.isMetric() ? 2.5 : 5.0);

            case BARBELL_CURLS:
            case SKULLCRUSHERS:
                return f_2.b(UserSession.isMetric() ? 1.0 : 2.0);

            case PULL_UPS:
            case PUSH_UPS:
                return f_2.b(UserSession.isMetric() ? 1.25 : 2.5);

            case PLANKS:
                return f_2.b(5.0);

            default:
                return f_2.b(0.0);
        }
    }

    @Override
    public int getReps() {
        // Pull-ups and push-ups use 10 reps, the same value as ArmWork's MAX_REPS_WITHOUT_WEIGHT;
        // planks use 30.
        switch (this) {
            case PAUSED_BENCH:
            case CLOSE_GRIP_BENCH:
                return 5;

            case BARBELL_CURLS:
            case SKULLCRUSHERS:
            case STANDING_CALF:
            case SEATED_CALF:
            case KNEE_RAISES:
                return 8;

            case PULL_UPS:
            case PUSH_UPS:
                return 10;

            case PLANKS:
                return 30;
        }
        return 0;
    }

    @Override
    public RoutineType getRoutineType() {
        return routineType;
    }

    @Override
    public int getSets() {
        // Three sets for pull-ups, push-ups, the two bench variants and planks; two sets for the
        // rest.
        switch (this) {
            case PULL_UPS:
            case PUSH_UPS:
                return 3;

            case PAUSED_BENCH:
            case CLOSE_GRIP_BENCH:
            case PLANKS:
                return 3;

            case SKULLCRUSHERS:
            case BARBELL_CURLS:
            case STANDING_CALF:
            case SEATED_CALF:
            case KNEE_RAISES:
                return 2;
        }
        return 0;
    }

    @Override
    public f_2<Double> getStartingWeight() {
        switch (this) {
            case PAUSED_BENCH:
            case CLOSE_GRIP_BENCH:
                // Half of the bench press weight, but never below the default bench weight
                return Database.getInstance().getExerciseWeight(ExerciseType.BENCH_PRESS).d(benchPressWeightType -> {
                    // Example: a bench press weight of 100 gives 50, unless the default bench
                    // weight is higher. When no bench weight is set, the default is halved and
                    // then raised back to the default.
                    double rawValue = benchPressWeightType.isSet() ? benchPressWeightType.get() : ExerciseSettings.getDefaultWeight(ExerciseType.BENCH_PRESS);
                    rawValue = rawValue / 2.0;
                    if (rawValue < ExerciseSettings.getDefaultWeight(ExerciseType.BENCH_PRESS)) {
                        rawValue = ExerciseSettings.getDefaultWeight(ExerciseType.BENCH_PRESS);
                    }
                    return rawValue;
                });

            case BARBELL_CURLS:
            case SKULLCRUSHERS:
            case STANDING_CALF:
            case SEATED_CALF:
                return f_2.b(WeightRounder.round(20));

            case PLANKS:
                // Planks start at 30, the same as their rep count.
                return f_2.b(30.0);

            case PULL_UPS:
            case PUSH_UPS:
                // Pull-ups and push-ups start at zero, that is, plain bodyweight.
                return f_2.b(0.0);
        }
        return f_2.b(0.0);
    }

    @Override
    public boolean hasIncrements() {
        switch (this) {
            case PLANKS:
            case KNEE_RAISES:
                return false;
        }
        return true;
    }

    @Override
    public boolean isEnabled(RoutineType routineType) {
        // The setting is kept per exercise, so both routines get the same answer.
        return ExerciseSettings.isEnabled(this);
    }

    @Override
    public boolean isPurchased() {
        // Every constant requires the SLPRO purchase type.
        return BelvaroApplication.getAppComponent().purchaseManager().isPurchased(purchaseTypeNeeded());
    }

    public boolean isTimeBased() {
        // Only planks are time based.
        switch (this) {
            case PLANKS:
                return true;
        }
        return false;
    }

    protected PurchaseType purchaseTypeNeeded() {
        return PurchaseType.SLPRO;
    }

    @Override
    public void setDefaultIncrement() {
        ExerciseIncrements.resetIncrement(this);
    }

    @Override
    public f_2<Void> setEnabled(RoutineType routineType, boolean isEnabled) {
        // The setting is written inside a Schedulers.fromCallable task; the callable returns null
        // for the Void result.
        return Schedulers.fromCallable(() -> {
            ExerciseSettings.setEnabled(BasicAssistanceExercise.this, isEnabled);
            return null;
        });
    }

    @Override
    public void setIncrement(double increment) {
        // Does nothing for planks and knee raises, in line with hasIncrements, so getIncrement
        // never reads a stored value for them.
        if (!hasIncrements()) {
            return;
        }
        ExerciseIncrements.setIncrement(this, increment);
    }

    @Override
    public boolean useBar() {
        // Planks, knee raises, pull-ups and push-ups use no bar; every other constant does.
        switch (this) {
            case PLANKS:
            case KNEE_RAISES:
            case PULL_UPS:
            case PUSH_UPS:
                return false;
        }
        return true;
    }
}
