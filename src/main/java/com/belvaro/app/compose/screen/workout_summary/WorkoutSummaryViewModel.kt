package com.belvaro.app.compose.screen.workout_summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.data.util.calculateRecords
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class WorkoutSummaryViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

    private val _theme = MutableStateFlow(sharedPrefsRepository.getTheme(false))
    val theme = _theme.asStateFlow()

    private val _doneWorkoutFlow = MutableStateFlow<Workout?>(null)
    val doneWorkoutFlow = _doneWorkoutFlow.asStateFlow()

    /**
     * This stays empty until the records have been computed.
     */
    private val _exercisesWithPrs = MutableStateFlow<Set<String>>(setOf())
    val exercisesWithPrs = _exercisesWithPrs.asStateFlow()

    private val _totalWorkouts = MutableStateFlow(0)
    val totalWorkouts = _totalWorkouts.asStateFlow()

    private val _weightUnit = MutableStateFlow(Weight.Unit.KILOGRAMS)
    val weightUnit = _weightUnit.asStateFlow()

    /**
     * What the summary screen shows of the done workout: the workout itself, the exercises with a
     * new record, the number of workouts done and the unit the figures are given in.
     */
    data class Lifts(
        val workout: Workout,
        val exerciseIdsWithRecords: Set<String>,
        val totalWorkouts: Int,
        val weightUnit: Weight.Unit,
    )

    /**
     * Null until initialize has emitted the workout; records and the count follow as they are read.
     */
    val lifts: StateFlow<Lifts?> = combine(
        doneWorkoutFlow,
        exercisesWithPrs,
        totalWorkouts,
        weightUnit,
    ) { workout, records, total, unit ->
        workout?.let { Lifts(it, records, total, unit) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val _isFinished = MutableStateFlow(false)

    /**
     * Turns true once saveWorkout is done; the screen then closes.
     */
    val isFinished = _isFinished.asStateFlow()

    /**
     * Done pressed: the workout stays in the history. The log screen has normally stored it
     * already; one opened for a workout that is not stored yet is stored now. Then the screen
     * closes.
     */
    fun saveWorkout() {
        val workout = _doneWorkoutFlow.value
        viewModelScope.launch {
            if (workout != null && databaseRepository.getWorkout(workout.id) == null) {
                databaseRepository.insertOrUpdateWorkout(workout)
            }
            _isFinished.value = true
        }
    }

    /**
     * Each call launches a new coroutine without cancelling earlier ones, so repeated calls can
     * emit out of order.
     */
    fun initialize(workout: Workout) {
        viewModelScope.launch {
            // The unit stored in the database settings wins; the shared preferences value is used
            // only when no settings row exists.
            val unit = databaseRepository.getSettings()?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
            _weightUnit.emit(unit)
            // The unit is emitted before the workout, so the summary never shows the workout with
            // the default kilogram unit.
            _doneWorkoutFlow.emit(workout)
            val workouts = databaseRepository.getAllWorkouts()
            // This counts every stored workout, including the finished one if it has already been
            // saved.
            _totalWorkouts.emit(workouts.size)
            // Records are computed against every other workout, excluding the finished one itself
            _exercisesWithPrs.tryEmit(workout.calculateRecords(unit, workouts.filter { it.id != workout.id }))
        }
    }
}
