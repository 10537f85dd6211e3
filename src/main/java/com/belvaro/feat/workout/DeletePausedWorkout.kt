/*
 * Deletes a paused workout, first keeping its note in shared preferences when it has one.
 */
package com.belvaro.feat.workout

import com.belvaro.lib.core.temp.data.model.workout.Workout

suspend fun WorkoutViewModel.deletePausedWorkout(workout: Workout) {
    workout.note?.let { note ->
        sharedPrefsRepository.setStoredNote(note)
    }
    
    databaseRepository.deleteWorkout(workout)
}
