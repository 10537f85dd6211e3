package com.belvaro.app.compose.widgets

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Processor for converting workout data from the database into calendar format
 * for the consistency widget.
 */
class WorkoutCalendarProcessor(private val databaseRepository: DatabaseRepository) {

	/**
	 * Processes workouts into calendar months format for the widget.
	 */
	internal fun processWorkoutsIntoMonths(
		workouts: List<Workout>
	): List<WorkoutsConsistencyWidget.WorkoutMonth> {
		val calendar = Calendar.getInstance(TimeZone.getDefault())
		val currentMonth = calendar.get(Calendar.MONTH)
		val currentYear = calendar.get(Calendar.YEAR)
		
		// Convert workout timestamps to Calendar dates for comparison
		val workoutDates = workouts.mapNotNull { it.start }.map { timestamp ->
			calendar.timeInMillis = timestamp
			// Keys are local-timezone year, zero-based month and day, matching the lookup built
			// for each grid day.
			Triple(
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)
			)
		}.toSet()
		
		val months = mutableListOf<WorkoutsConsistencyWidget.WorkoutMonth>()
		
		// Generate the last 9 months, newest first
		for (i in 0..8) {
			// Resetting to day 1 of the current month before subtracting avoids day overflow, such
			// as March 31 minus one month, and rolls the year back correctly across January.
			calendar.set(currentYear, currentMonth, 1)
			calendar.add(Calendar.MONTH, -i)
			
			val month = calendar.get(Calendar.MONTH)
			val year = calendar.get(Calendar.YEAR)
			val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
			
			calendar.set(Calendar.DAY_OF_MONTH, 1)
			val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
			// DAY_OF_WEEK minus the locale's first weekday gives leading blanks; e.g. a
			// Sunday-first locale with the 1st on a Wednesday gives 4 - 1 = 3 nulls, and a
			// negative difference wraps by adding 7.
			val startDayOfWeek = firstDayOfWeek - calendar.firstDayOfWeek
			val paddingDays = if (startDayOfWeek < 0) startDayOfWeek + 7 else startDayOfWeek
			
			val weeks = mutableListOf<WorkoutsConsistencyWidget.WorkoutWeek>()
			var currentDay = 1
			
			// Generate weeks for this month
			while (currentDay <= daysInMonth) {
				val weekDays = mutableListOf<WorkoutsConsistencyWidget.WorkoutDay?>()
				
				// Add padding for first week
				if (weeks.isEmpty()) {
					repeat(paddingDays) {
						weekDays.add(null)
					}
				}
				
				// Add days for this week
				while (weekDays.size < 7 && currentDay <= daysInMonth) {
					val checkDate = Triple(year, month, currentDay)
					val hasWorkout = checkDate in workoutDates
					weekDays.add(WorkoutsConsistencyWidget.WorkoutDay(hasWorkout))
					currentDay++
				}
				
				// Fill remaining days in the week with null
				while (weekDays.size < 7) {
					weekDays.add(null)
				}
				
				weeks.add(WorkoutsConsistencyWidget.WorkoutWeek(weekDays))
			}
			
			// Calendar months are zero-based, so one is added to give 1 to 12.
			months.add(WorkoutsConsistencyWidget.WorkoutMonth(month + 1, weeks))
		}
		
		return months
	}

	/**
	 * Observes workouts from the database and converts them to the format needed by the widget.
	 * Runs database operations on IO dispatcher.
	 */
	fun observeLastNineMonths(): Flow<List<WorkoutsConsistencyWidget.WorkoutMonth>> {
		return databaseRepository.observeWorkouts()
			.flowOn(Dispatchers.IO)
			.map { workouts ->
				processWorkoutsIntoMonths(workouts.filter { it.finish != null })
			}
	}
}
