package com.belvaro.app.belvaro2.util.datamodels

import com.belvaro.app.belvaro2.util.formatters.getYear
import com.belvaro.lib.core.temp.data.model.workout.Workout
import java.time.Instant

fun List<Workout>.getNumberOfWorkoutsWithStartYear(): Pair<Int, Int>? {
    if (isEmpty()) return null

    // Workouts with a null start are skipped; if none has a start there is no year to report.
    val firstWorkout = filter { it.start != null }.minByOrNull { it.start!! } ?: return null
    val year = Instant.ofEpochMilli(firstWorkout.start!!).getYear()

    // Returns the total workout count, not the number of workouts in the first workout's year.
    return Pair(size, year)
}
