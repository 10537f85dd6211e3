/*
 * Keeps a live, newest-first list of finished workouts with a non-blank note, converted to the
 * user's weight units, and exposes it as LiveData. The init block collects database updates for as
 * long as the viewModelScope lives. The delete and save handlers write to the database,
 * recalculate weights and then report back through Navigation. A host must set navigation before
 * taps and toasts have any effect; while it is null those calls do nothing.
 */
package com.belvaro.app.compose.screen.history.subfragment.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.app.compose.util.recalculateWeightsAfterHistoryChanged
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.user.User
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class HistoryNotesViewModel(
    private val databaseRepository: DatabaseRepository,
    private val sharedPrefsRepository: SharedPrefsRepository,
) : ViewModel(), KoinComponent {
    private val _workoutsWithNotesLiveData: MutableLiveData<List<Workout>> = MutableLiveData()
    val workoutsWithNotesLiveData: LiveData<List<Workout>> = _workoutsWithNotesLiveData

    var navigation: Navigation? = null

    init {
        viewModelScope.launch {
            // Settings are read again on each emission, so a change of unit takes effect the next
            // time the workouts change.
            databaseRepository.observeWorkouts().collect { workouts ->
                val prefs = databaseRepository.getSettings()
                val workoutsWithNotes = workouts
                    .filter { (it.start != null) && (it.finish != null) }
                    .filter { it.note.isNullOrBlank().not() }
                    .sortedByDescending { it.start }
                    .map {
                        // Units from the database settings win; the shared-preferences values are
                        // used only when the settings row is null.
                        it.convertWeight(
                            unit = prefs?.weightUnit ?: sharedPrefsRepository.getWeightUnit(),
                            bodyweightUnit = prefs?.bodyweightUnit
                                ?: sharedPrefsRepository.getBodyWeightUnit(),
                        )
                    }

                // postValue can be called from any thread, but if several values are posted before
                // the main thread runs, only the last one is delivered.
                _workoutsWithNotesLiveData.postValue(workoutsWithNotes)
            }
        }
    }

    fun onNotePressed(workout: Workout) {
        navigation?.goToEditWorkoutActivity(workout)
    }

    fun onWorkoutDeleted(workout: Workout) {
        viewModelScope.launch {
            databaseRepository.deleteWorkout(workout)
            // The recalculation runs only after the delete has finished, so it works from the
            // history without this workout.
            databaseRepository.recalculateWeightsAfterHistoryChanged(
                workout,
                sharedPrefsRepository,
            )
            navigation?.showWorkoutDeletedToast()
        }
    }

    fun onWorkoutSaved(workout: Workout) {
        viewModelScope.launch {
            databaseRepository.insertOrUpdateWorkout(workout)
            databaseRepository.recalculateWeightsAfterHistoryChanged(
                workout,
                sharedPrefsRepository,
            )
            navigation?.showWorkoutUpdatedToast()

            val latestBodyweight = workout.bodyweight

            if (latestBodyweight != null) {
                val allWorkouts = databaseRepository.getAllWorkouts()
                // An unfinished workout counts as the newest one. For example, with finishes at
                // 100 and null, the null one is chosen, so a saved finished workout does not
                // update the bodyweight.
                val lastWorkout = allWorkouts.maxByOrNull { it.finish ?: Long.MAX_VALUE }

                when {
                    (lastWorkout == null) -> return@launch
                    // Only the most recent workout updates the user's bodyweight
                    (workout.id == lastWorkout.id) -> {
                        val user: User? = databaseRepository.getUser()
                        if (user != null) {
                            // isDirty is set to true to mark the user record as changed.
                            databaseRepository.insertOrUpdateUser(
                                user.copy(weight = latestBodyweight, isDirty = true),
                            )
                        }
                    }

                    else -> Unit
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
