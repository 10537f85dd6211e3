/*
 * Holds the summary state for one finished workout as read-only state flows, each backed by a
 * private mutable flow. The theme is read from preferences once, at construction. The other flows
 * keep their defaults until initialize launches a coroutine that resolves the weight unit,
 * publishes the workout and counts the stored workouts. That coroutine then computes which
 * exercises set new records against the other stored workouts. Because the workout is published
 * before the records, observers can see the workout paired with an empty record set.
 */
package com.belvaro.compose.screen.workout_summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.compose.data.util.calculateRecords
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent

class WorkoutSummaryViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

    private val _theme =
        MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme: StateFlow<Theme> = _theme.asStateFlow()

    private val _doneWorkoutFlow = MutableStateFlow<Workout?>(null)
    val doneWorkoutFlow: StateFlow<Workout?> = _doneWorkoutFlow.asStateFlow()

    // New record achieved in given exercises
    private val _exercisesWithPrs = MutableStateFlow<Set<String>>(emptySet())
    val exercisesWithPrs: StateFlow<Set<String>> = _exercisesWithPrs.asStateFlow()

    // Total number of workouts done
    private val _totalWorkouts = MutableStateFlow(0)
    val totalWorkouts: StateFlow<Int> = _totalWorkouts.asStateFlow()

    private val _weightUnit = MutableStateFlow(Weight.Unit.KILOGRAMS)
    val weightUnit: StateFlow<Weight.Unit> = _weightUnit.asStateFlow()

    /**
     * Each call starts a separate coroutine, so for repeated calls the last emission to finish
     * determines each flow's value.
     */
    fun initialize(workout: Workout) {
        viewModelScope.launch {
            // The unit from database settings wins, and the preferences unit is used only when the
            // settings or their unit are null.
            val weightUnit = databaseRepository.getSettings()?.weightUnit
                ?: sharedPrefsRepository.getWeightUnit()
            _weightUnit.emit(weightUnit)

            _doneWorkoutFlow.emit(workout)

            val allWorkouts = databaseRepository.getAllWorkouts()
            _totalWorkouts.emit(allWorkouts.size)

            // On a MutableStateFlow, tryEmit never fails, because a state flow has no buffer to
            // overflow.
            _exercisesWithPrs.tryEmit(
                calculateRecords(
                    workout = workout,
                    unit = weightUnit,
                    workouts = allWorkouts.filterNot { it.id == workout.id }
                )
            )
        }
    }
}
