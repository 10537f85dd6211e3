package com.belvaro.app.compose.screen.edit_exercise_2

import android.app.Activity
import android.content.Intent
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Returns the saved exercise and the copied settings to the calling activity.
 */
internal suspend fun EditExerciseActivity2.saveResultTo(ex: Exercise) {
    // The copied settings may be null, in which case that extra holds null next to the saved
    // exercise.
    setResult(
        Activity.RESULT_OK,
        Intent()
            .putExtra("EditExerciseActivity.ExerciseResult", ex)
            .putExtra(
                "EditExerciseActivity.AllExercisesUpdatedResult",
                viewModel.copiedSettings,
            ),
    )
}
