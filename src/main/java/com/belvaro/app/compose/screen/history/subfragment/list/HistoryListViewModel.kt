/*
 * Serves a list of past workouts: it streams finished workouts newest first, converted to the
 * user's weight units, and turns delete, tap and save events into database writes and host
 * callbacks. The init coroutine keeps collecting the workout flow for the view model's lifetime,
 * so writes made by the handlers come back through workoutsLiveData. The host must set navigation;
 * while it is null, callbacks are skipped.
 */
package com.belvaro.app.compose.screen.history.subfragment.list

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

class HistoryListViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    private val _workoutsLiveData = MutableLiveData<List<Workout>>()
    val workoutsLiveData: LiveData<List<Workout>> = _workoutsLiveData

    var navigation: Navigation? = null

    init {
        viewModelScope.launch {
            // Settings are read once, before collecting, so a later unit change does not reformat
            // the list for this instance; a null settings row falls back to the preference values.
            val userSettings = databaseRepository.getSettings()

            databaseRepository.observeWorkouts()
                .collect { data ->
                    _workoutsLiveData.postValue(
                        data.filter { it.finish != null }
                            .sortedByDescending { it.start }
                            .map { item ->
                                item.convertWeight(
                                    userSettings?.weightUnit ?: sharedPrefsRepository.getWeightUnit(),
                                    userSettings?.bodyweightUnit ?: sharedPrefsRepository.getBodyWeightUnit()
                                )
                            }
                    )
                }
        }
    }

    fun onWorkoutDeleted(workout: Workout) {
        viewModelScope.launch {
            databaseRepository.deleteWorkout(workout)

            // This runs only after the delete has completed, so it works on history that already
            // excludes this workout.
            recalculateWeightsAfterHistoryChanged(databaseRepository, workout, sharedPrefsRepository)

            navigation?.showWorkoutDeletedToast()
        }
    }

    fun onWorkoutPressed(workout: Workout) {
        navigation?.goToEditWorkoutActivity(workout)
    }

    fun onWorkoutSaved(workout: Workout) {
        viewModelScope.launch {
            databaseRepository.insertOrUpdateWorkout(workout)

            recalculateWeightsAfterHistoryChanged(databaseRepository, workout, sharedPrefsRepository)

            navigation?.showWorkoutUpdatedToast()

            val workoutBodyweight = workout.bodyweight
            if (workoutBodyweight != null) {
                // Unfinished workouts count as the most recent one
                val mostRecentWorkout = databaseRepository.getAllWorkouts()
                    .maxByOrNull { item -> item.finish ?: Long.MAX_VALUE }

                // The user's weight is overwritten only when the saved workout is that most recent
                // one and a user row exists.
                if (mostRecentWorkout != null && workout.id == mostRecentWorkout.id) {
                    databaseRepository.getUser()?.also {
                        databaseRepository.insertOrUpdateUser(it.copy(weight = workoutBodyweight, isDirty = true))
                    }
                }
            }
        }
    }

    interface Navigation {
        fun goToEditWorkoutActivity(workout: Workout)
        fun showWorkoutDeletedToast()
        fun showWorkoutUpdatedToast()
    }
}
