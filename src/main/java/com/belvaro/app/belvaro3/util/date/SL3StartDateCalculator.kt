/*
 * Returns the start, in the given zone, of the first day from today onward whose weekday is among
 * the chosen workout days, scanning local dates and converting the match back to an instant.
 */
package com.belvaro.app.belvaro3.util.date

import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.toDayOfWeek
import java.time.Instant
import java.time.ZoneId

object SL3StartDateCalculator {

    fun nextStartDate(
        now: Instant,
        workoutDays: Set<SL3WorkoutDay>,
        zoneId: ZoneId = ZoneId.systemDefault()
    ): Instant {

        require(workoutDays.isNotEmpty()) {
            "workoutDays must not be empty"
        }

        val today = now
            .atZone(zoneId)
            .toLocalDate()

        val allowedDays = workoutDays
            .map { workoutDay ->
                workoutDay.toDayOfWeek()
            }
            .toSet()

        // Offsets 0 through 7 span today plus a full week, so any non-empty set finds a match;
        // today itself counts, e.g. Thursday with only Monday chosen gives offset 4.
        repeat(times = 8) { offset ->
            val candidate = today.plusDays(offset.toLong())

            if (allowedDays.contains(candidate.dayOfWeek)) {
                return candidate
                    .atStartOfDay(zoneId)
                    .toInstant()
            }
        }

        // Fallback should never happen because workoutDays is not empty.
        return today
            .plusDays(1)
            .atStartOfDay(zoneId)
            .toInstant()
    }
}
