package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.navigation.GoToAction.ProgramWizardType

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the program wizard as one navigation graph. All screens share a single view model, so
 * values set on one step stay visible to the later ones.
 */
internal class ProgramWizardActivity : ComponentActivity() {

    val viewModel: ProgramWizardViewModel by viewModel()

    val cacheServer: HttpProxyCacheServer by inject<HttpProxyCacheServer>()

    /**
     * Registered as a field initializer so it exists before the activity reaches STARTED. AndroidX
     * requires result launchers to be registered by then.
     */
    val addExerciseResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only the first added exercise is used for the replacement. A cancelled result,
                // or one without this extra, leaves the view model untouched.
                result.data?.getStringArrayListExtra("AddExerciseActivity.AddedExercises")
                    ?.let { viewModel.onExerciseReplaced(it.first()) }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContent so the view model already holds the type when the first
        // composition reads it.
        intent?.let {
            // A missing extra falls back to 0, the first constant. Any stored value must be a
            // valid ordinal of ProgramWizardType, or the array lookup throws.
            viewModel.setProgramWizardType(GoToAction.ProgramWizardType.values()[it.getIntExtra("ProgramWizardActivity.Type", 0)])
        }

        // The cache server is handed to App here, so composables under it can use the same
        // instance.
        setContent {
            App(cacheServer = cacheServer) {
                // The type is read from the view model only once, on first composition. After that
                // it changes only through the assignment in onGetStarted, not through later view
                // model updates.
                var programWizardType by remember {
                    mutableStateOf(viewModel.getProgramWizardType())
                }
                val navController = rememberNavController()

                // Nothing is drawn while the type is null.
                if (programWizardType != null) {
                    // Forward moves slide toward the start edge, and pops slide toward the end
                    // edge, each taking 500 ms. Every forward step also pops its own route
                    // inclusively, so the back stack holds the start screen plus the current
                    // screen. For that reason each onBack navigates to the previous route by name
                    // instead of popping.
                    NavHost(
                        navController = navController,
                        startDestination = ROUTE_GET_STARTED,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        MaterialTheme.colorScheme.background,
                                        MaterialTheme.colorScheme.primary.copy(alpha = .1f)
                                    )
                                )
                            ),
                        enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(500)) },
                        exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(500)) },
                        popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(500)) },
                        popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(500)) }
                    ) {
                        composable(route = ROUTE_GET_STARTED) {
                            // Clears the previous session before starting template selection, so
                            // values from an earlier pass through the wizard don't leak into this
                            // one. Choosing this path keeps the type the wizard was opened with.
                            GetStartedScreen(
                                onGetStarted = {
                                    viewModel.clearSession()
                                    viewModel.onTemplateSelectionStarted()
                                    programWizardType = viewModel.getProgramWizardType()
                                    navController.navigate(ROUTE_SELECT_BASE_TEMPLATE) {
                                        // launchSingleTop keeps a repeated tap from stacking a
                                        // second copy of the destination.
                                        launchSingleTop = true
                                    }
                                },
                                onClose = ::finish
                            )
                        }

                        composable(route = ROUTE_SELECT_BASE_TEMPLATE) {
                            TemplateSelectionPopup(
                                onDismiss = {
                                    navController.navigate(ROUTE_SELECT_BASE_TEMPLATE) {
                                        launchSingleTop = true

                                        // Removes everything above the start screen but keeps the
                                        // start screen, so back from the popup returns there.
                                        popUpTo(ROUTE_GET_STARTED) { inclusive = false }

                                        navController.currentBackStackEntry?.savedStateHandle
                                            ?.set(ROUTE_SELECT_BASE_TEMPLATE, true)
                                    }
                                },
                                onSelect = { spec ->
                                    if (spec.isMainTemplate) {
                                        // A false result keeps the user on template selection.
                                        // Navigating to the current route with launchSingleTop
                                        // adds no new entry.
                                        if (viewModel.onBaseTemplateSelected(spec)) {
                                            navController.navigate(ROUTE_PROGRAM_INFO) {
                                                launchSingleTop = true

                                                // Drops template selection from the back stack once
                                                // a base template is accepted.
                                                popUpTo(ROUTE_SELECT_BASE_TEMPLATE) { inclusive = true }
                                            }
                                        } else {
                                            navController.navigate(ROUTE_SELECT_BASE_TEMPLATE) {
                                                launchSingleTop = true
                                            }
                                        }
                                    } else {
                                        // Assistance templates skip program info and go straight
                                        // to max lifts.
                                        if (viewModel.onAssistanceTemplateSelected(spec)) {
                                            navController.navigate(ROUTE_MAX_LIFTS) {
                                                launchSingleTop = true

                                                popUpTo(ROUTE_SELECT_BASE_TEMPLATE) { inclusive = true }
                                            }
                                        } else {
                                            navController.navigate(ROUTE_SELECT_BASE_TEMPLATE) {
                                                launchSingleTop = true
                                            }
                                        }
                                    }
                                },
                                onSubhead = {
                                    navController.navigate(ROUTE_GET_STARTED) {
                                        launchSingleTop = true
                                    }
                                }
                            )
                        }

                        composable(route = ROUTE_PROGRAM_INFO) {
                            ProgramInfoScreen(
                                viewModel = viewModel,
                                onMaxLifts = {
                                    navController.navigate(ROUTE_MAX_LIFTS) {
                                        launchSingleTop = true

                                        popUpTo(ROUTE_PROGRAM_INFO) { inclusive = true }
                                    }
                                },
                                onBack = {
                                    navController.navigate(ROUTE_SELECT_BASE_TEMPLATE) {
                                        launchSingleTop = true
                                    }
                                },
                                onClose = ::finish
                            )
                        }

                        composable(route = ROUTE_MAX_LIFTS) {
                            MaxLiftsScreen(
                                viewModel = viewModel,
                                onNext = {
                                    navController.navigate(ROUTE_INCREMENTS) {
                                        launchSingleTop = true

                                        popUpTo(ROUTE_MAX_LIFTS) { inclusive = true }
                                    }
                                },
                                onBack = {
                                    navController.navigate(ROUTE_PROGRAM_INFO) {
                                        launchSingleTop = true
                                    }
                                },
                                onClose = ::finish
                            )
                        }

                        composable(route = ROUTE_INCREMENTS) {
                            IncrementsScreen(
                                viewModel = viewModel,
                                onNext = {
                                    navController.navigate(ROUTE_BACKOFFSETS) {
                                        launchSingleTop = true

                                        popUpTo(ROUTE_INCREMENTS) { inclusive = true }
                                    }
                                },
                                onBack = {
                                    navController.navigate(ROUTE_MAX_LIFTS) {
                                        launchSingleTop = true
                                    }
                                },
                                onClose = ::finish
                            )
                        }

                        composable(route = ROUTE_BACKOFFSETS) {
                            BackOffSetScreen(
                                viewModel = viewModel,
                                onNext = {
                                    navController.navigate(ROUTE_SET_INTERVALS) {
                                        launchSingleTop = true

                                        popUpTo(ROUTE_BACKOFFSETS) { inclusive = true }
                                    }
                                },
                                onBack = {
                                    navController.navigate(ROUTE_INCREMENTS) {
                                        launchSingleTop = true
                                    }
                                },
                                onClose = ::finish
                            )
                        }

                        composable(route = ROUTE_SET_INTERVALS) {
                            SetIntervalsScreen(
                                viewModel = viewModel,
                                onNext = {
                                    navController.navigate(ROUTE_LOW_VOLUME) {
                                        launchSingleTop = true

                                        popUpTo(ROUTE_SET_INTERVALS) { inclusive = true }
                                    }
                                },
                                onBack = {
                                    navController.navigate(ROUTE_BACKOFFSETS) {
                                        launchSingleTop = true
                                    }
                                },
                                onClose = ::finish
                            )
                        }

                        composable(route = ROUTE_LOW_VOLUME) {
                            LowVolumeScreen(
                                viewModel = viewModel,
                                onEdit = {
                                    navController.navigate(ROUTE_EDIT_WORKOUT) {
                                        launchSingleTop = true

                                        // Both exits pop low volume, so returning to it goes
                                        // through onBack from change weights.
                                        popUpTo(ROUTE_LOW_VOLUME) { inclusive = true }
                                    }
                                },
                                onNext = {
                                    navController.navigate(ROUTE_CHANGE_WEIGHTS) {
                                        launchSingleTop = true

                                        popUpTo(ROUTE_LOW_VOLUME) { inclusive = true }
                                    }
                                },
                                onBack = {
                                    navController.navigate(ROUTE_SET_INTERVALS) {
                                        launchSingleTop = true
                                    }
                                },
                                onClose = ::finish
                            )
                        }

                        composable(route = ROUTE_CHANGE_WEIGHTS) {
                            ChangeWeightsScreen(
                                viewModel = viewModel,
                                onReplaceExercise = {
                                    viewModel.currentReplaceExercise = it

                                    navController.navigate(ROUTE_REPLACE_SINGLE_EXERCISE) {
                                        // Change weights is not popped here, so it stays beneath
                                        // the replace screen.
                                        launchSingleTop = true
                                    }
                                },
                                onEdit = {
                                    navController.navigate(ROUTE_EDIT_WORKOUT) {
                                        launchSingleTop = true

                                        popUpTo(ROUTE_CHANGE_WEIGHTS) { inclusive = true }
                                    }
                                },
                                onBack = {
                                    navController.navigate(ROUTE_LOW_VOLUME) {
                                        launchSingleTop = true
                                    }
                                },
                                onClose = ::finish
                            )
                        }

                        composable(route = ROUTE_EDIT_WORKOUT) {
                            EditWorkoutScreen(
                                viewModel = viewModel,
                                onReplaceExercise = { exercise ->
                                    viewModel.currentReplaceExercise?.WorkoutPlanTemplateExerciseDataModelMapper(exercise)
                                    viewModel.exerciseWasReplaced()
                                    viewModel.changeWeightsForWarmupSets()

                                    navController.navigate(ROUTE_EDIT_WORKOUT) {
                                        // The current route is the target, so with launchSingleTop
                                        // the existing entry is reused and no duplicate is pushed.
                                        launchSingleTop = true
                                    }
                                },
                                onAddNewExercise = {
                                    addExerciseResult.launch(
                                        Intent(applicationContext, AddExerciseActivity::class.java).putExtra(
                                            AddExerciseActivity.ACTION,
                                            AddExerciseActivity.REPLACE
                                        )
                                    )
                                },
                                onNext = {
                                    viewModel.postprocessTemplate()

                                    finish()
                                },
                                onBack = {
                                    navController.navigate(ROUTE_SELECT_BASE_TEMPLATE) {
                                        launchSingleTop = true

                                        // Back from editing returns all the way to template
                                        // selection and removes the edit screen.
                                        popUpTo(ROUTE_EDIT_WORKOUT) { inclusive = true }
                                    }
                                },
                                onClose = ::finish
                            )
                        }

                        composable(route = ROUTE_REPLACE_SINGLE_EXERCISE) {
                            ReplaceSingleExerciseScreen(
                                viewModel = viewModel,
                                onReplaceExercise = { exercise ->
                                    viewModel.currentReplaceExercise?.WorkoutPlanTemplateExerciseDataModelMapper(
                                        exercise = exercise
                                    )
                                    viewModel.exerciseWasReplaced()
                                    viewModel.changeWeightsForWarmupSets()

                                    navController.navigate(ROUTE_CHANGE_WEIGHTS) {
                                        launchSingleTop = true

                                        // Popping change weights inclusively and then navigating
                                        // to it swaps in a fresh entry. This also removes the
                                        // replace screen from the stack, so back from change
                                        // weights doesn't return to it.
                                        popUpTo(ROUTE_CHANGE_WEIGHTS) { inclusive = true }
                                    }
                                },
                                onBack = {
                                    navController.navigate(ROUTE_CHANGE_WEIGHTS) {
                                        launchSingleTop = true

                                        // Cancelling follows the same stack reset as a confirmed
                                        // replacement, so both exits leave change weights on top.
                                        popUpTo(ROUTE_CHANGE_WEIGHTS) { inclusive = true }
                                    }
                                },
                                onClose = ::finish
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Route strings identify destinations in the NavHost and must be unique within the graph.
     */
    companion object Routes {

        const val ROUTE_GET_STARTED = "ProgramWizardActivity.GetStarted"

        const val ROUTE_SELECT_BASE_TEMPLATE = "ProgramWizardActivity.SelectBaseTemplate"
        const val ROUTE_SELECT_ASSISTANCE_TEMPLATE = "ProgramWizardActivity.SelectAssistanceTemplate"
        const val ROUTE_PROGRAM_INFO = "ProgramWizardActivity.ProgramInfo"
        const val ROUTE_MAX_LIFTS = "ProgramWizardActivity.MaxLifts"
        const val ROUTE_INCREMENTS = "ProgramWizardActivity.Increments"
        const val ROUTE_BACKOFFSETS = "ProgramWizardActivity.BackOffSets"
        const val ROUTE_SET_INTERVALS = "ProgramWizardActivity.SetIntervals"
        const val ROUTE_LOW_VOLUME = "ProgramWizardActivity.LowVolume"
        const val ROUTE_CHANGE_WEIGHTS = "ProgramWizardActivity.ChangeWeights"
        const val ROUTE_REPLACE_SINGLE_EXERCISE = "ProgramWizardActivity.ReplaceSingleExercise"
        const val ROUTE_EDIT_WORKOUT = "ProgramWizardActivity.EditWorkout"
    }
}
