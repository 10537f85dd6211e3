package com.belvaro.app.exercise;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.model.ExerciseType;
import com.belvaro.app.model.WorkoutType;
import com.belvaro.lib.core.temp.feature.FeatureRepository;

import org.koin.java.KoinJavaComponent;

/**
 * The sets-by-reps mode chosen for one main exercise, as saved in the app's preferences.
 */
public class ExerciseSettings {

    private final WorkoutType workoutType;

    private ExerciseSettings(WorkoutType workoutType) {
        this.workoutType = workoutType;
    }

    /**
     * Deadlift is always 1x5. A saved paid mode (3x5, 3x3, 3x1) drops back to 5x5 without the
     * power pack; missing or bad entries also give 5x5.
     */
    public static ExerciseSettings forExerciseType(ExerciseType exerciseType) {
        if (exerciseType == ExerciseType.DEADLIFT) {
            return new ExerciseSettings(WorkoutType.ONE_FIVE);
        }
        // The mode is saved as a WorkoutType ordinal. A missing entry reads as 0, which gives
        // FIVE_FIVE.
        int ordinal = BelvaroApplication.getPreferences().getInt(savedWorkoutKey(exerciseType), 0);
        // This is looked up only for exercises other than deadlift.
        FeatureRepository features = KoinJavaComponent.get(FeatureRepository.class);
        WorkoutType type = WorkoutType.FIVE_FIVE;
        // Only ordinals from 1 up to but not including ONE_FIVE's load. Reordering WorkoutType
        // changes which saved modes load.
        if (ordinal > 0 && ordinal < WorkoutType.ONE_FIVE.ordinal() && features.hasPowerPack()) {
            type = WorkoutType.values()[ordinal];
        }
        return new ExerciseSettings(type);
    }

    /**
     * The mode as shown to the user, e.g. "5×5".
     */
    public String getTitle() {
        return workoutType.getTitle();
    }

    private static String savedWorkoutKey(ExerciseType exerciseType) {
        switch (exerciseType) {
            case SQUAT:
                return "WORKOUT_TYPE_SQUAT";
            case BENCH_PRESS:
                return "WORKOUT_TYPE_BP";
            case OVERHEAD_PRESS:
                return "WORKOUT_TYPE_OP";
            // Every other type shares the ROW key. Deadlift returns before this is called.
            default:
                return "WORKOUT_TYPE_ROW";
        }
    }
}
