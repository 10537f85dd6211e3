/*
 * Runs when the user asks to add an exercise. A FREE pro status opens the go-pro screen, and any
 * other status launches the add-exercise screen through the supplied result launcher.
 */
package com.belvaro.compose.screen.edit_workout

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.belvaro.compose.screen.programs.ProgramsViewModel
import com.belvaro.lib.core.temp.navigation.GoToAction

internal class AddExerciseAction(
    val proStatus: ProgramsViewModel.ProStatus,
    val activity: EditWorkoutActivity,
    val addExerciseResult: ActivityResultLauncher<Intent>,
) : () -> Unit {
    override fun invoke() {
        if (proStatus == ProgramsViewModel.ProStatus.FREE) {
            activity.startActivity(GoToAction.goProActivityIntent())
        } else {
            // The ids of the exercises already in the workout go into the add-exercise intent.
            val ids = activity.viewModel.currentExercises.map { it.id }
            val proIntent = GoToAction.addExerciseActivityIntent(ids)
            addExerciseResult.launch(proIntent)
        }
    }
}
