/*
 * Serves as a no-argument callback that clears focus and then launches the edit-exercise screen
 * for one exercise through the given result launcher. It passes the view model's current madcow
 * flag and the workout definition's id, which may be null.
 */
package com.belvaro.compose.screen.edit_workout

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.focus.FocusManager
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

class EditWorkoutEditExerciseAction(
    private val focusManager: FocusManager,
    private val editExerciseResult: ActivityResultLauncher<Intent>,
    private val exercise: Exercise,
    private val activity: EditWorkoutActivity,
) : () -> Unit {

    override fun invoke() {
        // Focus is cleared before launching so no text field keeps focus while the next screen
        // opens.
        focusManager.clearFocus()
        editExerciseResult.launch(
            GoToAction.editExerciseActivityIntent(
                exercise,
                isMadcow = activity.viewModel.isMadcow().value,
                workoutId = activity.viewModel.workoutDefinition?.id
            )
        )
    }
}
