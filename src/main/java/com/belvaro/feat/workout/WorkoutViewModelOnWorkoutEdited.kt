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
        // Edits only apply to workouts of the current program; if the edited definition's id is
        // not in it, nothing is saved.
        val workout = programWorkouts?.find { it.id == fullDefinition.id } ?: return@launch

        var updatedProgramDefinition = fullProgramDefinition
        workout.exercises?.forEach { madcowExercise ->
            val updatedExercise = fullDefinition.exercises?.find { it.id == madcowExercise.id }
                ?: return@forEach

            val fullDefinitionScheme = madcowExercise.getSetRepScheme()
            val updateDefinitionScheme = updatedExercise.getSetRepScheme()

            // same set/rep scheme: keep the program's sets but take over the edited weights
            if (fullDefinitionScheme == updateDefinitionScheme) {
                // Program sets keep their structure and only take the edited weight at the same
                // index; a missing edited set keeps the program weight.
                updatedExercise.sets = madcowExercise.sets?.mapIndexed { index, workout -> workout.copy(weight = updatedExercise.sets?.getOrNull(index)?.weight ?: workout.weight) }
            }
            // Each exercise is folded into the running copy, so later exercises build on earlier
            // updates.
            updatedProgramDefinition = updatedProgramDefinition.updateExercise(
                workout.id,
                madcowExercise,
                updatedExercise,
            )
        }
        // Applied after the per-exercise updates so the workout-level definition is written over
        // the merged exercises.
        updatedProgramDefinition = updatedProgramDefinition.updateWorkoutDefinition(fullDefinition)

        databaseRepository.insertOrUpdateProgramDefinition(updatedProgramDefinition)
    }
}
