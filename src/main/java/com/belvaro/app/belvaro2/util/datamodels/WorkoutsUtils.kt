package com.belvaro.app.belvaro2.util.datamodels

import com.belvaro.app.belvaro2.util.formatters.getYear
import com.belvaro.lib.core.temp.data.model.workout.Workout
import java.time.Instant

fun List<Workout>.getNumberOfWorkoutsWithStartYear(): Pair<Int, Int>? {
    if (isEmpty()) return null

    // A workout with a null start sorts as the earliest, and the !! below then throws.
    val firstWorkout = minBy { it.start ?: 0L }
    val year = Instant.ofEpochMilli(firstWorkout.start!!).getYear()

    // Returns the total workout count, not the number of workouts in the first workout's year.
    return Pair(size, year)
}
