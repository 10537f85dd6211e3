/*
 * Hosts the timer feature as one Compose activity whose navigation graph has three destinations:
 * the main timer settings screen, a per-exercise timer screen, and a checkpoint editor chosen by a
 * success or fail path segment. Every destination reads state from the single TimersViewModel
 * through collected flows and sends user actions back through its methods, so the view model is
 * the state they share. The edited exercise id stored on it decides what the per-exercise and
 * editor screens show. An optional exercise id in the launching intent preselects that exercise
 * and makes the per-exercise screen the start destination.
 */
package com.belvaro.app.compose.screen.timers.api.activity.timers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.screen.timers.internal.view.ExerciseTimerView
import com.belvaro.app.compose.screen.timers.internal.view.TimerEditorView
import com.belvaro.app.compose.screen.timers.internal.view.TimerEditorViewType
import com.belvaro.app.compose.screen.timers.internal.view.TimerView
import com.belvaro.app.belvaro2.navigation.NavAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * TimersActivity is the activity that should be called on for details about the Timer feature of the app.
 */
class TimersActivity : ComponentActivity() {

    /**
     * Koin keeps the view model in the activity's ViewModelStore, so it outlives a recreation.
     */
    private val viewModel: TimersViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The start route is settled before setContent because NavHost reads its start destination
        // only when the graph is first built, so changing it later would have no effect.
        var startingRoute = ROUTE_TIMER
        // Runs only when the intent carries a non-null id under INTENT_EXERCISE_ID. The id is
        // stored on the view model before composition starts, so the individual timer screen
        // already has its exercise selected when it first composes.
        intent?.getStringExtra(INTENT_EXERCISE_ID)?.let {
            viewModel.setEditedExerciseTimerId(it)
            startingRoute = ROUTE_INDIVIDUAL_TIMER
        }

        setContent {
            val navController = rememberNavController()
            // Theme and pro state are collected above NavHost, so a theme change recomposes
            // SLTheme and the system UI effect for whichever destination is showing.
            val theme = viewModel.theme.collectAsState().value
            val isProUser = viewModel.isUserPro.collectAsState().value

            SLTheme(theme = theme) {
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = theme,
                )
                NavHost(
                    navController = navController,
                    startDestination = startingRoute,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .safeDrawingPadding(),
                ) {
                    // Root screen of the normal launch. Its back press finishes the activity
                    // rather than popping, since nothing sits below it on the back stack.
                    composable(route = ROUTE_TIMER) {
                        val showBatteryMessage =
                            viewModel.showBatteryDisclaimerFlow.collectAsState().value
                        val timerSettings =
                            viewModel.settingsFlow.collectAsState().value
                        val timerEnabled =
                            viewModel.timerEnabledFlow.collectAsState().value
                        val ringEnabled =
                            viewModel.ringEnabledFlow.collectAsState().value
                        val vibrationEnabled =
                            viewModel.vibrationEnabledFlow.collectAsState().value
                        val individualTimerEnabled =
                            viewModel.individualTimersEnabledFlow.collectAsState().value
                        val allExercisesAlphabetically =
                            viewModel.allExercisesAlphabeticallyFlow.collectAsState().value

                        // On an exercise click the id is set on the view model before navigating,
                        // so the individual timer screen reads the newly chosen exercise and not
                        // the previous one.
                        TimerView(
                            modifier = Modifier.fillMaxSize(),
                            settings = timerSettings,
                            isBatteryRestricted = showBatteryMessage,
                            isTimerEnabled = timerEnabled,
                            isRingEnabled = ringEnabled,
                            isVibrationEnabled = vibrationEnabled,
                            isIndividualTimersEnabled = individualTimerEnabled,
                            allExercisesInProgram = allExercisesAlphabetically,
                            onTimerToggle = viewModel::onTimerToggled,
                            onRingToggle = viewModel::onRingToggled,
                            onVibrationToggle = viewModel::onVibrationToggled,
                            onIndividualTimersToggle = viewModel::onIndividualTimersToggled,
                            onExerciseClick = { exerciseId ->
                                viewModel.setEditedExerciseTimerId(exerciseId)
                                navController.navigate(ROUTE_INDIVIDUAL_TIMER)
                            },
                            onSuccessTimerClick =  { navController.navigate(TIMER_EDITOR_SUCCESS_ROUTE) },
                            onFailTimerClick = { navController.navigate(TIMER_EDITOR_FAIL_ROUTE) },
                            onBackPress = ::finish,
                            onBatteryDisclaimerDismissed = viewModel::onBatteryMessageDismissed,
                            onBatteryDisclaimerClickMoreInfo = {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://support.workout-app.example/article/122-timer-android")
                                    )
                                )
                            }
                        )
                    }
                    // Back press first clears the edited id. When this screen is the start
                    // destination because the activity was launched with an exercise extra, there
                    // is no previous entry, so the activity finishes instead of popping an empty
                    // stack.
                    composable(route = ROUTE_INDIVIDUAL_TIMER) {
                        val editedExerciseTimer = viewModel.editedExerciseTimerFlow.collectAsState().value
                        val allExercises = viewModel.allExercisesAlphabeticallyFlow.collectAsState().value

                        ExerciseTimerView(
                            exercise = editedExerciseTimer,
                            allExercises = allExercises,
                            onApplyToExercises = {
                                viewModel.onApplyTimerToAllExercises(it)
                            },
                            onSuccessClick = { navController.navigate(TIMER_EDITOR_SUCCESS_ROUTE) },
                            onFailClick = { navController.navigate(TIMER_EDITOR_FAIL_ROUTE) },
                            onBackPress = {
                                viewModel.setEditedExerciseTimerId(exerciseId = null)
                                if (navController.previousBackStackEntry == null) finish() else navController.popBackStack()
                            },
                        )
                    }
                    // The route pattern has a {type} placeholder, which TIMER_EDITOR_SUCCESS_ROUTE
                    // and TIMER_EDITOR_FAIL_ROUTE fill with their last segment.
                    composable(route = "$ROUTE_TIMER_EDITOR/{$INTENT_ARGUMENTS_TYPE}") {
                        val pathType = it.arguments?.getString(INTENT_ARGUMENTS_TYPE)
                        // Null when the edited-exercise flow holds no exercise, for example when
                        // the editor is opened from the main screen after the individual screen
                        // has cleared the id.
                        val editedExerciseId = viewModel.editedExerciseTimerFlow.collectAsState().value?.id
                        val allTimeCheckPoints = viewModel.timeCheckpointsFlow.collectAsState().value
                        val defaultCheckPoints = viewModel.defaultCheckPointsFlow.collectAsState().value
                        val customCheckPoints = viewModel.customCheckpointsFlow.collectAsState().value
                        // Only an exact, case-sensitive "success" gives SUCCESS. For example,
                        // ".../success" yields SUCCESS, while ".../fail", "Success" or a missing
                        // argument all fall through to FAILURE.
                        val type = if (pathType.equals("success", ignoreCase = false)) {
                            TimerEditorViewType.SUCCESS
                        } else {
                            TimerEditorViewType.FAILURE
                        }
                        // Both delete callbacks go to the same onCheckpointRemoved, so removal
                        // does not depend on the editor type. Creation and toggling, by contrast,
                        // use separate success and failure handlers.
                        TimerEditorView(
                            type = type,
                            exerciseId = editedExerciseId,
                            timeCheckpoints = allTimeCheckPoints,
                            defaultTimeCheckpoints = defaultCheckPoints,
                            customTimeCheckpoints = customCheckPoints,
                            onSuccessTimeCheckpointClick = viewModel::onSuccessTimeCheckpointToggled,
                            onFailTimeCheckpointClick = viewModel::onFailureTimeCheckpointToggled,
                            onDeleteSuccessTimeCheckpoint = viewModel::onCheckpointRemoved,
                            onDeleteFailTimeCheckpoint = viewModel::onCheckpointRemoved,
                            onSuccessCheckPointCreated = viewModel::onSuccessTimeCheckpointCreated,
                            onFailureCheckpointCreated = viewModel::onFailTimeCheckpointCreated,
                            onBackPress = { navController.popBackStack() },
                        )
                    }
                }

                // The constant key starts the effect once, when this content enters composition,
                // and does not restart it on recomposition. The collection runs in the effect's
                // scope, so it is cancelled when the content leaves composition, and each emission
                // of goProFlow opens the subscriptions screen.
                LaunchedEffect(null) {
                    viewModel.goProFlow
                        .onEach {
                            startActivity(NavAction.subscriptionsIntent(this@TimersActivity))
                        }
                        .launchIn(this)
                }
            }
        }
    }

    /**
     * Forwarded on every resume, including a return from the subscriptions screen or from the
     * browser opened by the battery info link.
     */
    override fun onResume() {
        super.onResume()

        viewModel.onResume()
    }

    /**
     * Intent keys and route strings for this activity. Every constant is private, so they are
     * referenced only inside this class.
     */
    companion object Routes {

        /**
         * Key under which the launching intent may carry the exercise id that selects the start
         * destination.
         */
        private const val INTENT_EXERCISE_ID = "TimersActivity.ExerciseId"
        private const val INTENT_ARGUMENTS_TYPE = "type"
        
        private const val ROUTE_TIMER = "TimersActivity.Timer"
        private const val ROUTE_TIMER_EDITOR = "TimersActivity.TimerEditor"
        /**
         * These concrete editor routes are the two strings the type check in the editor
         * destination sees. Only the "success" suffix maps to the success editor.
         */
        private const val TIMER_EDITOR_SUCCESS_ROUTE = "$ROUTE_TIMER_EDITOR/success"
        private const val TIMER_EDITOR_FAIL_ROUTE = "$ROUTE_TIMER_EDITOR/fail"
        private const val ROUTE_INDIVIDUAL_TIMER = "TimersActivity.IndividualTimer"
    }
}
