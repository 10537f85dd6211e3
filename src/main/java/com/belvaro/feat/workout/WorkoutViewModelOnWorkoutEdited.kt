/*
 * Writes an edited workout back into the stored program definition. It loads the program named in
 * the settings, or "SL5x5" when none is set, and finds the workout with the edited definition's
 * id. It merges each matching exercise into that workout, replaces the workout definition and
 * saves the result. A missing definition, program or workout ends the coroutine without writing
 * anything.
 */
package com.belvaro.feat.workout

import androidx.lifecycle.viewModelScope
import com.belvaro.app.compose.data.util.extractFullWorkoutDefinition
import com.belvaro.app.compose.data.util.getSetRepScheme
import com.belvaro.app.compose.data.util.updateWorkoutDefinition
import com.belvaro.app.compose.util.updateExercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlinx.coroutines.launch

fun WorkoutViewModel.onWorkoutEdited(editedWorkout: Workout) {
    viewModelScope.launch {
        val fullDefinition = editedWorkout.extractFullWorkoutDefinition() ?: return@launch
        val programName = databaseRepository.getSettings()?.workoutProgram ?: "SL5x5"
        val fullProgramDefinition = databaseRepository.getProgramDefinition(programName) ?: return@launch
        val programWorkouts = fullProgramDefinition.workouts
        val programWorkout = programWorkouts?.find { it.id == fullDefinition.id } ?: return@launch

        var updatedProgramDefinition = fullProgramDefinition
        // Program exercises with no match by id in the edited definition are skipped and stay as
        // they are.
        programWorkout.exercises?.forEach { programExercise ->
            val updatedExercise = fullDefinition.exercises?.find { it.id == programExercise.id }
                ?: return@forEach

            val programScheme = programExercise.getSetRepScheme()
            val editedScheme = updatedExercise.getSetRepScheme()

            // same set/rep scheme: keep the program's sets but take over the edited weights
            if (programScheme == editedScheme) {
                // Each program set keeps its own fields but takes the weight at the same index in
                // the edited sets, and keeps its own weight when that index is missing; e.g.
                // program weights 100, 100, 100 with edited weights 105, 105 give 105, 105, 100.
                updatedExercise.sets = programExercise.sets?.mapIndexed { index, set -> set.copy(weight = updatedExercise.sets?.getOrNull(index)?.weight ?: set.weight) }
            }
            updatedProgramDefinition = updatedProgramDefinition.updateExercise(
                programWorkout.id,
                programExercise,
                updatedExercise,
            )
        }
        // fullDefinition already carries the sets assigned in the loop, because each
        // updatedExercise was taken from its own exercise list.
        updatedProgramDefinition = updatedProgramDefinition.updateWorkoutDefinition(fullDefinition)

        databaseRepository.insertOrUpdateProgramDefinition(updatedProgramDefinition)
    }
}
