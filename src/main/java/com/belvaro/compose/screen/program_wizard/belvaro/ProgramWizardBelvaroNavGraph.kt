/*
 * Registers the program wizard's screens on a navigation graph and binds each route to a
 * destination that reads the activity's view model and sends user actions back to it. Most routes
 * delegate to separate destination classes built from the activity and nav controller. The
 * increments, replace-exercises and replace-exercise screens are composed inline. The two dialog
 * flags are shared MutableState owned by the caller and go only to the change-weights route, so
 * that screen and the caller see the same dialog visibility.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardIncrementsView
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardReplaceExercisesView_Belvaro
import com.belvaro.compose.screen.program_wizard.view.ProgramWizardReplaceExercise_Belvaro
import com.belvaro.lib.core.temp.navigation.GoToAction

/**
 * Implements the builder function type, so an instance can be passed wherever a NavGraphBuilder
 * lambda is expected, such as a NavHost content block.
 */
class ProgramWizardBelvaroNavGraph(
    private val activity: ProgramWizardBelvaroActivity,
    private val navHostController: NavHostController,
    private val onRampDialogShowing: MutableState<Boolean>,
    private val discardChangesDialogShowing: MutableState<Boolean>
): (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            ROUTE_CHOOSE_TEMPLATE,
            content = { TemplateDestination(activity, navHostController)(it) }
        )
        builder.composable(
            ROUTE_CHOOSE_ASSISTANCE,
            content = { AssistanceDestination(activity, navHostController)(it) }
        )
        builder.composable(
            ROUTE_GET_STARTED,
            content = { ProgramWizardGetStartedRoute(activity, navHostController)(it) }
        )
        builder.composable(
            ROUTE_CHANGE_WEIGHTS,
            content = {
                ProgramWizardChangeWeightsRoute(
                    activity,
                    onRampDialogShowing,
                    discardChangesDialogShowing,
                    navHostController
                )(it)
            }
        )
        builder.composable(
            ROUTE_MAX_LIFTS,
            content = { ProgramWizardMaxLiftsRoute(activity, navHostController)(it) }
        )
        builder.composable(
            ROUTE_INCREMENTS
        ) {
            // Both flows are collected as Compose state, so the increments view recomposes
            // whenever the weight unit or the temporary generator parameters change.
            val weightUnit by activity.viewModel.weightUnit.collectAsState()
            val generatorParams by activity.viewModel.tempGeneratorParams.collectAsState()

            ProgramWizardIncrementsView(
                weightUnit,
                generatorParams,
                ProgramWizardExerciseParamsCallback(activity, navHostController)
            )
        }
        builder.composable(
            ROUTE_REPLACE_EXERCISES
        ) {
            val replacementExercises by activity.viewModel.replacementExercises.collectAsState()

            ProgramWizardReplaceExercisesView_Belvaro(
                replacementExercises,
                { activity.viewModel.onReplaceExercisePressed(it) },
                { activity.viewModel.onRandomizeReplacementExercisesPressed() },
                { navHostController.navigate(ROUTE_CHOOSE_ASSISTANCE) }
            ) {
                // The view model is notified of the close before this screen is removed from the
                // back stack.
                activity.viewModel.onReplaceExercisesClosed()
                navHostController.popBackStack()
            }
        }
        builder.composable(
            ROUTE_REPLACE_EXERCISE
        ) {
            val exerciseBeingReplaced by activity.viewModel.exerciseBeingReplaced.collectAsState()

            // With no exercise selected for replacement there is nothing to show, so the screen
            // removes itself instead of rendering.
            when (val replacedPosition = exerciseBeingReplaced) {
                null -> {
                    LaunchedEffect(Unit) {
                        // Pops only if this entry is still on top of the stack, so a late-running
                        // effect cannot pop a screen the user has already moved to.
                        if (navHostController.currentBackStackEntry == it) navHostController.popBackStack()
                    }
                }

                else -> {
                    val replacementExercises by activity.viewModel.replacementExercises.collectAsState()
                    // The double-bang assumes the replacement lookup has an entry for the selected
                    // position; a missing one throws a NullPointerException during composition.
                    val currentExercise =
                        replacementExercises[replacedPosition]!!

                    // The same rule applies to the available alternatives: the position must have
                    // an entry or this throws.
                    val availableReplacementExercises by activity.viewModel.availableReplacementExercise.collectAsState()
                    val availableExercises =
                        availableReplacementExercises[replacedPosition]!!

                    ProgramWizardReplaceExercise_Belvaro(
                        replacedPosition,
                        currentExercise,
                        availableExercises,
                        { activity.viewModel.onExerciseReplaced(it) },
                        { activity.startActivity(GoToAction.exerciseVideoActivity(it)) },
                        {
                            // Starts the add-exercise activity flagged as a replacement, with its
                            // result delivered through the activity's registered launcher, then
                            // leaves this screen without waiting for that result.
                            activity.addExerciseResult
                                .launch(
                                    GoToAction.addExerciseActivityIntent(
                                        isReplacement = true
                                    )
                                )
                            navHostController.popBackStack()
                        },
                        { navHostController.popBackStack() }
                    )
                }
            }
        }
    }
}
