package com.belvaro.app.compose.screen.main.progress.list

import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Sort in descending order by the weight
 * used for the heaviest set of that exercise.
 */
class GeneralStatsExerciseComparator : Comparator<Exercise> {

    override fun compare(exercise1: Exercise, exercise2: Exercise): Int {
        // The arguments are swapped to get descending order, so 100.0 comes before 60.0.
        return compareValues(exercise2.getMaxSetWeight(), exercise1.getMaxSetWeight())
    }

    private fun Exercise.getMaxSetWeight(): Double {
        // Null sets or null weights count as 0.0, so exercises without weights sort last.
        return this.sets?.maxByOrNull { it.weight?.value ?: 0.0 }?.weight?.value ?: 0.0
    }
}
