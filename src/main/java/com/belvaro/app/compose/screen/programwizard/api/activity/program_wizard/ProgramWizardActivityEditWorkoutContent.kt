/*
 * Renders the edit-workout step of the program wizard from view-model state and maps its callbacks
 * to view-model calls and navigation. The editable base workout definitions and the selected base
 * template are collected as Compose state, so the screen recomposes when either flow emits.
 * Replacing an exercise records the definition and exercise pair before opening the replace
 * screen. Continuing goes to assistance selection or straight to getting started, and back pops
 * the stack.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_EditWorkoutDefinition_Base
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

internal class ProgramWizardActivityEditWorkoutContent(
    private val activity: ProgramWizardActivity,
    private val navHostController: NavHostController,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val workoutDefinitions =
            activity.viewModel.editableBaseWorkoutDefinitions.collectAsState().value
        // A selected base template is required here, because !! throws NullPointerException if the
        // value is null.
        val selectedBaseTemplate =
            activity.viewModel.selectedBaseTemplate.collectAsState().value!!
        // This is recomputed from the collected value on every recomposition.
        val hasAssistanceTemplates = selectedBaseTemplate.assistanceTemplates.isNotEmpty()
        ProgramWizardView_EditWorkoutDefinition_Base(
            workoutDefinitions,
            { workoutDefinition: WorkoutDefinition, exercise: Exercise ->
                activity.viewModel.onReplaceExercisePressed(
                    workoutDefinition = workoutDefinition,
                    exercise = exercise
                )
                // The view model is updated first, then the single-exercise replacement route is
                // pushed.
                navHostController.navigate("ProgramWizardActivity.ReplaceSingleExercise")
            },
            hasAssistanceTemplates,
            {
                // This reads the flow's current value at click time rather than the collected
                // snapshot, and shadows the outer name.
                val selectedBaseTemplate = activity.viewModel.selectedBaseTemplate.value!!
                // For example, a template with two assistance templates opens
                // SelectAssistanceTemplate, while one with none skips to GetStarted.
                if (selectedBaseTemplate.assistanceTemplates.isNotEmpty()) {
                    navHostController.navigate("ProgramWizardActivity.SelectAssistanceTemplate")
                } else {
                    navHostController.navigate("ProgramWizardActivity.GetStarted")
                }
            },
            { navHostController.popBackStack() }
        )
    }
}
