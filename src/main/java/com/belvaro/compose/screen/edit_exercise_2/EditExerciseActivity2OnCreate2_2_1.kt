/*
 * Sets an OK result whose intent carries the changed exercise and the view model's copiedSettings
 * value, each under its own string key.
 */
package com.belvaro.compose.screen.edit_exercise_2

import android.app.Activity
import android.content.Intent

import com.belvaro.lib.core.temp.data.model.workout.Exercise

internal fun EditExerciseActivity2.onCreate2_2_1(
    changedExercise: Exercise,
) {
    setResult(
        Activity.RESULT_OK,
        Intent()
            .putExtra("EditExerciseActivity.ExerciseResult", changedExercise)
            .putExtra("EditExerciseActivity.AllExercisesUpdatedResult", viewModel.copiedSettings),
    )
}
