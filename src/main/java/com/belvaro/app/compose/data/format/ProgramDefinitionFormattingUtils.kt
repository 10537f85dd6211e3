/*
 * Builds a program's schedule label: listed weekdays come first, then a rest-day rhythm, and
 * otherwise a per-week count.
 */
package com.belvaro.app.compose.data.format

import android.content.Context
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

fun ProgramDefinition.formatSchedule(context: Context): String {
    // Sorting by ordinal keeps the stored order of the days from changing the label.
    val workoutDays = workoutDays?.sortedBy { it.ordinal }
    val restDays = scheduledRestDays
    // Defaults to 3, and only the final branch reads it.
    val days = scheduledDaysPerWeek ?: 3

    return when {
        !workoutDays.isNullOrEmpty() -> {
            workoutDays.joinToString(" / ") { it.toShortString(context) }
        }

        restDays == 1 -> context.getString(R.string.every_other_day)
        restDays == 2 -> context.getString(R.string.every_two_days)
        else -> context.getString(R.string.x_per_week, days)
    }
}
