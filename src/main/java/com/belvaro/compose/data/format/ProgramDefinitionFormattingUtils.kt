package com.belvaro.compose.data.format

import android.content.Context
import com.belvaro.compose.R
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

/**
 * Returns the workout schedule: the workout days in weekday order, or else the rest-day
 * interval, or else the number of workouts per week.
 */
fun ProgramDefinition.formatSchedule(context: Context): String {
  // Sorting by ordinal puts the days in the enum's declaration order, not the order they were
  // stored in.
  val sortedWorkoutDays = workoutDays?.sortedBy { it.ordinal }
  return when {
    // An empty day list is treated like a missing one and falls through to the rest-day rules.
    sortedWorkoutDays != null && sortedWorkoutDays.isNotEmpty() ->
      sortedWorkoutDays.joinToString(separator = " / ") { it.toShortString(context) }

    scheduledRestDays == 1 -> context.getString(R.string.every_other_day)
    scheduledRestDays == 2 -> context.getString(R.string.every_two_days)
    else -> context.getString(R.string.x_per_week, scheduledDaysPerWeek ?: 3)
  }
}
