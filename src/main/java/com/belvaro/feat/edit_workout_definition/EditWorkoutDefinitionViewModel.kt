/*
 * Writes an edited workout's current exercise list back into its stored definition, then hands the
 * workout to the navigation listener. The database step runs first, and navigation fires only
 * after it finishes, because both run in order inside one coroutine. A deleted workout skips the
 * database and goes straight to navigation. Until navigation is assigned, results are dropped.
 */
package com.belvaro.feat.edit_workout_definition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belvaro.lib.core.api.db.DatabaseRepository
import com.belvaro.lib.core.temp.data.model.workout.Workout

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class EditWorkoutDefinitionViewModel(
        private val databaseRepository: DatabaseRepository
) : ViewModel(), KoinComponent {

    // region Navigation

    interface Navigation {
        fun saveWorkoutAsResult(workout: Workout)
        fun saveWorkoutAsDeleted(workout: Workout)
    }

    var navigation: Navigation? = null

    // endregion

    // region Private Functions

    private suspend fun saveWorkoutDefinitionToTheDatabase(workout: Workout) {
        // A workout with no definition is not saved, but navigation still receives it afterwards.
        val workoutDefinition = workout.definition ?: return

        /** Do not allow inserting an unknown workout definition */
        val storedWorkoutDefinition = databaseRepository.getWorkoutDefinition(workoutDefinition.id)
                ?: return

        // The stored record is copied with only its exercise ids replaced, in list order, and
        // marked dirty only when it differs: stored [1, 2] with exercises [2, 1] gives a dirty
        // copy. The copy is written back even when unchanged.
        workout.definition = workout.exercises
                ?.map { it.id }
                ?.let { exerciseIds -> storedWorkoutDefinition.copy(exerciseIds = exerciseIds) }
                ?.let { newWorkoutDefinition ->
                    if (newWorkoutDefinition != storedWorkoutDefinition) newWorkoutDefinition.isDirty = true
                    newWorkoutDefinition
                }
                ?.also { updatedDefinition -> databaseRepository.insertOrUpdateWorkoutDefinition(updatedDefinition) }
    }

    // endregion

    // region Public Functions

    fun onWorkoutEdited(workout: Workout) {
        viewModelScope.launch {
            saveWorkoutDefinitionToTheDatabase(workout)

            navigation?.saveWorkoutAsResult(workout)
        }
    }

    fun onWorkoutDeleted(workout: Workout) {
        navigation?.saveWorkoutAsDeleted(workout)
    }

    // endregion

}
