/*
 * Keeps a calendar screen's list of finished workouts in step with the database, and handles edits
 * and deletions of those workouts. On creation, a coroutine collects the workout stream. Each
 * emission keeps only workouts with both start and finish times, sorts them by start, converts
 * their weights to the chosen units and posts the list. Saves and deletes write to the database,
 * recalculate weights from the changed history, then ask the nullable Navigation to show a toast.
 */
package com.belvaro.feat.history.subfragment.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.compose.util.recalculateWeightsAfterHistoryChanged
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

class HistoryCalendarViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

    private val _workoutsLiveData = MutableLiveData<List<Workout>>()
    val workoutsLiveData = _workoutsLiveData as LiveData<List<Workout>>

    var navigation: Navigation? = null

    init {
        viewModelScope.launch {
            databaseRepository.observeWorkouts()
                .collect { workouts ->
                    val settings = databaseRepository.getSettings()
                    val workoutList = workouts
                        .filter { it.start != null && it.finish != null }
                        .sortedBy { it.start }
                        .map {
                            // Units stored in settings win; the shared preference values apply
                            // only when no settings object is returned.
                            it.convertWeight(
                                settings?.weightUnit ?: sharedPrefsRepository.weightUnit,
                                settings?.bodyweightUnit ?: sharedPrefsRepository.bodyWeightUnit
                            )
                        }
                    // postValue hands the list to the main thread; if several lists are posted
                    // before delivery, only the last reaches observers.
                    this@HistoryCalendarViewModel._workoutsLiveData.postValue(workoutList)
                }
        }
    }

    fun onWorkoutPressed(workout: Workout) {
        navigation?.goToEditWorkoutActivity(workout)
    }

    fun onWorkoutSaved(workout: Workout) {
        viewModelScope.launch {
            databaseRepository.insertOrUpdateWorkout(workout)
            recalculateWeightsAfterHistoryChanged(
                databaseRepository, workout, sharedPrefsRepository
            )
            navigation?.showWorkoutUpdatedToast()

            // The user's bodyweight follows only the most recently finished workout
            workout.bodyweight?.let { bodyweight ->
                val lastWorkout = databaseRepository.getAllWorkouts()
                    .maxByOrNull { it.finish ?: Long.MAX_VALUE }
                // Only when the saved workout is that latest one does its bodyweight, for example
                // 80, replace the user's weight and set the notified flag.
                if (lastWorkout != null && workout.id == lastWorkout.id) {
                    databaseRepository.getUser()?.let { user ->
                        val newUser = user.copy(
                            weight = bodyweight,
                            athleteNotifiedOfBodyweightChange = true
                        )
                        databaseRepository.insertOrUpdateUser(newUser)
                    }
                }
            }
        }
    }

    fun onWorkoutDeleted(workout: Workout) {
        viewModelScope.launch {
            databaseRepository.deleteWorkout(workout)
            recalculateWeightsAfterHistoryChanged(
                databaseRepository, workout, sharedPrefsRepository
            )
            navigation?.showWorkoutDeletedToast()
        }
    }

    interface Navigation {
        fun goToEditWorkoutActivity(workout: Workout)
        fun showWorkoutUpdatedToast()
        fun showWorkoutDeletedToast()
    }
}
