/*
 * Shows the screen for swapping one exercise in a workout. The workout and exercise come from the
 * view model, and the replacement candidates are collected from a flow. Each user action goes to a
 * private activity extension in the companion: selecting a candidate updates the view model,
 * instructions open a video activity, and "view more" hands off to the add-exercise activity.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_ReplaceSingleExercise
import com.belvaro.lib.core.temp.navigation.GoToAction

internal class ProgramWizardReplaceSingleExerciseContent(
    private val activity: ProgramWizardActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibility: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The two !! reads require the view model to set the workout and the exercise before this
        // route is shown. If either is null, composition throws a NullPointerException.
        ProgramWizardView_ReplaceSingleExercise(
            workoutDefinition = activity.viewModel.workoutDefinitionBeingReplaced!!,
            currentExercise = activity.viewModel.exerciseBeingReplaced!!,
            availableExercises = activity.viewModel.availableReplacementExercises.collectAsState().value,
            onExerciseSelected = { activity.exerciseReplaced(it) },
            onExerciseInstructionsPressed = { activity.showExerciseVideo(it) },
            onViewMoreExercisesPressed = { activity.addExercise(navHostController) },
            onBackPressed = { navHostController.popBack() },
        )
    }

    companion object {
        /**
         * The selected exercise's string id goes straight to the view model, which applies the
         * replacement.
         */
        private fun ProgramWizardActivity.exerciseReplaced(it: String) {
            viewModel.onExerciseReplaced(it)
        }

        private fun ProgramWizardActivity.showExerciseVideo(it: String) {
            startActivity(GoToAction.exerciseVideoActivity(it))
        }

        // Opens the add-exercise screen as a replacement, excluding the workout's current exercises, then leaves this screen.
        private fun ProgramWizardActivity.addExercise(navHostController: NavHostController) {
            // If no workout is set, the exclusion list falls back to empty, so nothing is
            // excluded.
            addExerciseResult.launch(
                GoToAction.addExerciseActivityIntent(
                    excludedExercises = this.viewModel.workoutDefinitionBeingReplaced?.exercises?.map { it.id }
                        .orEmpty(), isReplacement = true
                )
            )
            // The screen is popped right after launching, so the activity's launcher callback
            // handles the result rather than this screen.
            navHostController.popBack()
        }

        private fun NavHostController.popBack() = popBackStack()
    }
}
