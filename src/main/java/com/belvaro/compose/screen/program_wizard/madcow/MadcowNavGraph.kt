/*
 * Registers every screen of the Madcow program wizard on a navigation graph and wires each one to
 * the activity's view model and the shared nav controller. MadcowNavGraph is itself a function
 * over NavGraphBuilder, so invoking it once adds all destinations. Most routes hand off to route
 * objects built and then invoked with the back stack entry. The replace-exercise, max lifts,
 * increments and set intervals screens are composed inline. The settings screens read the view
 * model's temporary generator params and write edits back before popping.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_Increments
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_MaxLifts
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardReplaceExercise_Madcow
import com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui.ProgramWizardView_SetIntervals
import com.belvaro.lib.core.temp.navigation.GoToAction

/**
 * The two dialog flags are MutableState objects held by reference and passed only to the
 * change-weights route, so that screen can flip the same state the holder of this graph reads.
 */
internal class MadcowNavGraph(
    private val activity: ProgramWizardMadcowActivity,
    private val navHostController: NavHostController,
    private val isOnRampDialogShowing: MutableState<Boolean>,
    private val isDiscardChangesDialogShowing: MutableState<Boolean>,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navHost: NavGraphBuilder) {
        // Each route wrapper is constructed inside the composable lambda on every recomposition
        // and then invoked with the NavBackStackEntry.
        navHost.composable(ROUTE_CHOOSE_TEMPLATE) { ProgramWizardMadcowBaseTemplateRoute(activity)(it) }
        navHost.composable(ROUTE_CHOOSE_ASSISTANCE) { ProgramWizardMadcowAssistanceTemplateRoute(activity, navHostController)(it) }
        navHost.composable(
            route = ROUTE_GET_STARTED,
        ) { ProgramWizardMadcowGetStartedRoute(activity, navHostController)(it) }
        navHost.composable(
            route = ROUTE_CHANGE_WEIGHTS,
        ) {
            ProgramWizardMadcowChangeWeightsRoute(
                activity = activity,
                isOnRampDialogShowing = isOnRampDialogShowing,
                isDiscardChangesDialogShowing = isDiscardChangesDialogShowing,
                navHostController = navHostController,
            )(it)
        }
        navHost.composable(
            route = ROUTE_REPLACE_EXERCISES,
        ) { ProgramWizardMadcowReplaceExercisesRoute(activity, navHostController)(it) }
        // This destination uses a literal route string, which must match the string popped below;
        // inclusive = true removes this entry itself from the back stack.
        navHost.composable("replace_exercise") {
            // Both reads collect exerciseBeingReplacedFlow: the pair's first element is used as
            // the workout definition and its second as the exercise to replace, and either being
            // null sends the screen away.
            val workoutDefinition = activity.viewModel.exerciseBeingReplacedFlow.collectAsState().value?.first
            val exerciseBeingReplacedState = activity.viewModel.exerciseBeingReplacedFlow.collectAsState()
            val exerciseToReplace = exerciseBeingReplacedState.value?.second

            // Nothing selected for replacement: leave this screen
            if (workoutDefinition == null || exerciseToReplace == null) {
                // Popping here runs once from an effect, so the screen leaves whenever the
                // replacement pair is cleared, including after a replacement is made.
                LaunchedEffect(Unit) {
                    navHostController.popBackStack("replace_exercise", inclusive = true)
                }
            } else {
                // The view-more path launches the add-exercise activity for a result in
                // replacement mode and pops this screen at once, so the result comes back after
                // navigation has left this destination.
                ProgramWizardReplaceExercise_Madcow(
                    workoutDefinition,
                    exerciseToReplace,
                    availableExercises = activity.viewModel.availableReplacementExercises.collectAsState().value,
                    onExerciseSelected = ProgramWizardMadcowExerciseReplacedAction(activity),
                    onExerciseInstructionsPressed = { exerciseId ->
                        activity.startActivity(GoToAction.exerciseVideoActivity(exerciseId))
                    },
                    onViewMoreExercisesPressed = {
                        activity.addExerciseResult.launch(GoToAction.addExerciseActivityIntent(isReplacement = true))
                        navHostController.popBackStack()
                    },
                    onBackPressed = { navHostController.popBackStack() },
                )
            }
        }
        // Edited params are handed to onExerciseGeneratorParamsChanged before popping, so the
        // previous screen recomposes from the updated view model state.
        navHost.composable(ROUTE_MAX_LIFTS) {
            ProgramWizardView_MaxLifts(
                weightUnit = activity.viewModel.weightUnit.collectAsState().value,
                exerciseGeneratorParams = activity.viewModel.tempGeneratorParams.collectAsState().value,
                onBackPressed = { newGeneratorParams ->
                    activity.viewModel.onExerciseGeneratorParamsChanged(newGeneratorParams)
                    navHostController.popBackStack()
                },
            )
        }
        // Same commit-on-back pattern as max lifts; both screens read and write the same
        // tempGeneratorParams flow.
        navHost.composable(ROUTE_INCREMENTS) {
            ProgramWizardView_Increments(
                weightUnit = activity.viewModel.weightUnit.collectAsState().value,
                exerciseGeneratorParams = activity.viewModel.tempGeneratorParams.collectAsState().value,
                onBackPressed = { newGeneratorParams ->
                    activity.viewModel.onExerciseGeneratorParamsChanged(newGeneratorParams)
                    navHostController.popBackStack()
                },
            )
        }
        // The per-exercise toggle is sent to the view model as soon as it changes, while the
        // params are only committed on back; perExercise then recomposes from
        // setIntervalPerExerciseEnabled.
        navHost.composable(ROUTE_SET_INTERVALS) {
            ProgramWizardView_SetIntervals(
                baseExerciseIds = activity.viewModel.baseExerciseIds.collectAsState().value,
                exerciseGeneratorParams = activity.viewModel.tempGeneratorParams.collectAsState().value,
                perExercise = activity.viewModel.setIntervalPerExerciseEnabled.collectAsState().value,
                onBackPressed = { generatorParams ->
                    activity.viewModel.onExerciseGeneratorParamsChanged(generatorParams)
                    navHostController.popBackStack()
                },
                onToggleChange = { enabled ->
                    activity.viewModel.onSetIntervalPerExerciseToggled(enabled)
                },
            )
        }
    }
}
