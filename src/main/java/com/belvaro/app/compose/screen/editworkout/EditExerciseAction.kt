/*
 * Clears focus, then opens the exercise editor for one exercise through the given result launcher.
 * It passes the view model's current isMadcow value and the id of its workout definition, if any.
 */
package com.belvaro.app.compose.screen.editworkout

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.focus.FocusManager
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction

class EditExerciseAction internal constructor(
    private val focusManager: FocusManager,
    private val editExerciseResult: ActivityResultLauncher<Intent>,
    private val item: Exercise,
    private val activity: EditWorkoutActivity
) : () -> Unit {
    override fun invoke() {
        // Dropping focus before the editor opens ends any text input still active on this screen.
        focusManager.clearFocus()
        editExerciseResult.launch(
            GoToAction.editExerciseActivityIntent(
                item,
                isMadcow = activity.viewModel.isMadcow.value,
                workoutDefinitionId = activity.viewModel.workoutDefinition?.id,
            )
        )
    }
}
