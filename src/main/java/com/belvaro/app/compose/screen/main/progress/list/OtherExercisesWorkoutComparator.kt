package com.belvaro.app.compose.screen.main.progress.list

import com.belvaro.lib.core.temp.data.model.workout.Workout

/**
 * Sorts workouts by their start time in ascending order.
 */
class OtherExercisesWorkoutComparator : Comparator<Workout> {
    /**
     * Workouts with a null start sort first, as compareValues places null before non-null.
     */
    override fun compare(workout1: Workout, workout2: Workout): Int {
        return compareValues(workout1.start, workout2.start)
    }
}
