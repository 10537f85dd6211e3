package com.belvaro.compose.widgets

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Processes workout data from the database into monthly grid data for the widget.
 * Handles breaking workouts down into monthly weekly arrays with days of week.
 */
class WorkoutCalendarProcessor(
    private val databaseRepository: DatabaseRepository
) {

    /**
     * Re-emits on every database change and keeps only workouts that have a finish time.
     */
    fun observeLastSixMonths(): Flow<List<WorkoutsConsistencyWidget.WorkoutMonth>> {
        return databaseRepository.observeWorkouts()
            .flowOn(Dispatchers.IO)
            .map { workouts ->
                processWorkoutsIntoMonths(workouts.filter { it.finish != null })
            }
    }

    /**
     * Returns nine months, newest first, each split into 7-slot weeks where null marks padding
     * outside the month. The one Calendar instance is reused, so every step below resets it before
     * reading.
     */
    fun processWorkoutsIntoMonths(workouts: List<Workout>): List<WorkoutsConsistencyWidget.WorkoutMonth> {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentYear = calendar.get(Calendar.YEAR)
        // Keys are (year, zero-based month, day) in the default time zone, so several workouts on
        // one day count once and workouts with no start are dropped.
        val workoutDates = workouts.mapNotNull { workout ->
            workout.start?.let { startTime ->
                calendar.timeInMillis = startTime
                Triple(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            }
        }.toSet()

        val months = mutableListOf<WorkoutsConsistencyWidget.WorkoutMonth>()

        // Process last 9 months (current month + 8 previous)
        for (monthOffset in 0..8) {
            // Resetting to day 1 before subtracting avoids month-end overflow; for example, March
            // 31 minus one month would otherwise land in early March.
            calendar.set(currentYear, currentMonth, 1)
            calendar.add(Calendar.MONTH, -monthOffset)

            val monthYear = calendar.get(Calendar.YEAR)
            val monthIndex = calendar.get(Calendar.MONTH)
            val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            // Offset of the first day of month from the locale's first day of week
            calendar.set(Calendar.DAY_OF_MONTH, 1)

            val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek
            // Wraps a negative difference into 0..6. With a Monday week start and a month that
            // begins on Sunday, 1 - 2 = -1 becomes 6 leading blanks.
            val offsetDays = if (firstDayOfWeek < 0) 7 + firstDayOfWeek else firstDayOfWeek

            val weeks = mutableListOf<WorkoutsConsistencyWidget.WorkoutWeek>()
            var currentDay = 1

            // Build weeks array
            while (currentDay <= daysInMonth) {
                val days = mutableListOf<WorkoutsConsistencyWidget.WorkoutDay?>()

                // Add empty days at start of first week
                if (weeks.isEmpty()) {
                    repeat(offsetDays) {
                        days.add(null)
                    }
                }

                // Add actual days for this week (up to 7)
                while (days.size < 7 && currentDay <= daysInMonth) {
                    val hasWorkout = workoutDates.contains(Triple(monthYear, monthIndex, currentDay))
                    days.add(WorkoutsConsistencyWidget.WorkoutDay(isCompleted = hasWorkout))
                    currentDay++
                }

                // Pad end of week with nulls if needed
                while (days.size < 7) {
                    days.add(null)
                }

                weeks.add(WorkoutsConsistencyWidget.WorkoutWeek(days))
            }

            // Month is stored 1-based, unlike Calendar.MONTH.
            months.add(WorkoutsConsistencyWidget.WorkoutMonth(monthIndex + 1, weeks))
        }

        return months
    }
}
