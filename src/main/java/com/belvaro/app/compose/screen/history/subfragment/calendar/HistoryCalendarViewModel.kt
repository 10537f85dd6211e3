/*
 * Supplies a calendar history screen with finished workouts and applies a workout's edits and
 * deletions to the database. On creation it collects the workout stream, keeps workouts that have
 * both start and finish times, sorts them by start, converts their weights to the display units
 * and posts the list to workoutsLiveData. Deleting or saving writes to the database, recalculates
 * weights for the changed history, then calls the optional Navigation callbacks.
 */
package com.belvaro.app.compose.screen.history.subfragment.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.util.recalculateWeightsAfterHistoryChanged
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class HistoryCalendarViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {

    /**
     * Callbacks set by the screen; while navigation is null, every toast and navigation request is
     * dropped.
     */
    interface Navigation {
        fun goToEditWorkoutActivity(workout: Workout)
        fun showWorkoutDeletedToast()
        fun showWorkoutUpdatedToast()
    }

    private val _workoutsLiveData = MutableLiveData<List<Workout>>()
    val workoutsLiveData: LiveData<List<Workout>> get() = _workoutsLiveData

    var navigation: Navigation? = null

    init {
        viewModelScope.launch {
            databaseRepository.observeWorkouts().collect { allWorkouts ->
                val settings = databaseRepository.getSettings()
                val workouts = allWorkouts.filter { it.start != null && it.finish != null }
                    .sortedBy { it.start }
                    .map {
                        // Each unit falls back to the shared-preference value only when settings
                        // is null.
                        val weightUnit = settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit()
                        val bodyWeightUnit = settings?.bodyweightUnit ?: sharedPrefsRepository.getBodyWeightUnit()
                        it.convertWeight(weightUnit, bodyWeightUnit)
                    }
                _workoutsLiveData.postValue(workouts)
            }
        }
    }

    fun onWorkoutDeleted(workout: Workout) {
        viewModelScope.launch {
            databaseRepository.deleteWorkout(workout)
            databaseRepository.recalculateWeightsAfterHistoryChanged(workout, sharedPrefsRepository)
            // The toast comes only after both the delete and the recalculation have finished.
            navigation?.showWorkoutDeletedToast()
        }
    }

    fun onWorkoutPressed(workout: Workout) {
        navigation?.goToEditWorkoutActivity(workout)
    }

    fun onWorkoutSaved(workout: Workout) {
        viewModelScope.launch {
            databaseRepository.insertOrUpdateWorkout(workout)
            databaseRepository.recalculateWeightsAfterHistoryChanged(workout, sharedPrefsRepository)
            navigation?.showWorkoutUpdatedToast()
            // Update the user's body weight if this is the latest workout
            workout.bodyweight?.let { bodyWeight ->
                val allWorkouts = databaseRepository.getAllWorkouts()
                // A workout with no finish counts as Long.MAX_VALUE; with finishes 100, 200 and
                // null, the null one is latest, so the user's weight changes only if that workout
                // was saved.
                val latest = allWorkouts.maxByOrNull { it.finish ?: Long.MAX_VALUE }
                if (latest != null) {
                    if (workout.id == latest.id) {
                        val user = databaseRepository.getUser()
                        if (user != null) {
                            databaseRepository.insertOrUpdateUser(
                                user.copy(
                                    weight = bodyWeight,
                                    isDirty = true
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
