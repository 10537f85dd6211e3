/*
 * Turns the stream of stored workouts into a list of finished workouts that have a non-blank note,
 * newest first, with weights converted to the user's units, and publishes it as LiveData. Deleting
 * or saving a workout writes to the database, recalculates weights, then reports back through
 * Navigation.
 */
package com.belvaro.feat.history.subfragment.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.compose.util.recalculateWeightsAfterHistoryChanged
import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.convertWeight
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository

import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

class HistoryNotesViewModel(
	private val databaseRepository: DatabaseRepository,
	private val sharedPrefsRepository: SharedPrefsRepository
) : ViewModel(), KoinComponent {

	private val _workoutsWithNotesLiveData: MutableLiveData<List<Workout>> = MutableLiveData()
	val workoutsWithNotesLiveData: LiveData<List<Workout>> = _workoutsWithNotesLiveData

	/**
	 * While this is null, the toast and edit callbacks are skipped without error.
	 */
	var navigation: Navigation? = null

	init {
		viewModelScope.launch {
			databaseRepository
				.observeWorkouts()
				.collect {
					// Settings are read again on every emission, and preference units are used
					// only when settings are null.
					val settings = databaseRepository.getSettings()

					// postValue lets the list be published from whatever thread collect runs on.
					_workoutsWithNotesLiveData.postValue(
						it
							.filter { it.start != null && it.finish != null }
							.filter { !it.note.isNullOrBlank() }
							.sortedByDescending { it.start }
							.map { w ->
								w.convertWeight(
									settings?.weightUnit ?: sharedPrefsRepository.getWeightUnit(),
									settings?.bodyweightUnit ?: sharedPrefsRepository.getBodyWeightUnit()
								)
							}
					)
				}
		}
	}

	fun onNotePressed(workout: Workout) {
		navigation?.goToEditWorkoutActivity(workout)
	}

	fun onWorkoutDeleted(workout: Workout) {
		viewModelScope.launch {
			databaseRepository.deleteWorkout(workout)
			// Runs only after the delete returns, because both steps run in order in one
			// coroutine.
			recalculateWeightsAfterHistoryChanged(databaseRepository, workout, sharedPrefsRepository)
			navigation?.showWorkoutDeletedToast()
		}
	}

	fun onWorkoutSaved(workout: Workout) {
		viewModelScope.launch {
			databaseRepository.insertOrUpdateWorkout(workout)
			recalculateWeightsAfterHistoryChanged(databaseRepository, workout, sharedPrefsRepository)
			navigation?.showWorkoutUpdatedToast()

			// When the saved workout is the latest one, its bodyweight becomes the user's current bodyweight
			workout.bodyweight?.let { bodyweight ->
				databaseRepository.getAllWorkouts()
					.maxByOrNull { it.finish ?: Long.MAX_VALUE }
					?.let {
						// A workout with no finish counts as Long.MAX_VALUE, so any unfinished
						// workout counts as the latest and blocks this bodyweight update.
						if (workout.id == it.id) {
							databaseRepository.getUser()?.copy(bodyweight = bodyweight, bodyweightUpdated = true)?.let {
								databaseRepository.insertOrUpdateUser(it)
							}
						}
					}
			}
		}
	}

	interface Navigation {
		fun showWorkoutDeletedToast()
		fun showWorkoutUpdatedToast()

		fun goToEditWorkoutActivity(workout: Workout)
	}
}
