package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belvaro.lib.core.temp.data.model.workout.Workout

/**
 * The toolbar title: the workout being logged, picked from the program's workouts.
 */
@Composable
fun LogWorkoutActivityOnCreateWorkoutPicker(activity: LogWorkoutActivity, workout: Workout?) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The picker content is built with this column's scope, then composed by invoke().
        WorkoutDefinitionPickerContent(workout = workout, scope = this, activity = activity).invoke()
    }
}
