/*
 * Hosts the timer settings screens in a Compose navigation graph whose state and actions all go
 * through a Koin-provided TimersViewModel. onCreate picks the start route from an intent extra,
 * then renders the theme, a NavHost with three routes (timer settings, a single exercise's timer,
 * and a checkpoint editor), and a collector that opens the pro screen. Each screen reads view
 * model state flows through collectAsState and sends user actions back to view model methods. The
 * shared editedExerciseTimerId must be set before the individual timer route is shown, and it is
 * cleared when that screen is left.
 */
package com.belvaro.feat2.timers.api.activity.timers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.branding.SLTheme
import com.belvaro.feat2.timers.internal.view.ExerciseTimerView
import com.belvaro.feat2.timers.internal.view.TimerEditorView
import com.belvaro.feat2.timers.internal.view.TimerEditorViewType
import com.belvaro.feat2.timers.internal.view.TimerView
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class TimersActivity : ComponentActivity() {
    /**
     * The viewModel() delegate resolves lazily through Koin and is scoped to this activity, so the
     * same instance survives configuration changes and is shared by every route below.
     */
    private val viewModel: TimersViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is present, the id is stored before any UI is composed, so the individual
        // timer screen already has its exercise on first frame. For example, an extra of "42"
        // starts at ROUTE_INDIVIDUAL_TIMER, while a missing extra or null intent starts at
        // ROUTE_TIMER.
        val startingDestination = intent?.getStringExtra("TimersActivity.ExerciseId")?.let {
            viewModel.editedExerciseTimerId = it
            ROUTE_INDIVIDUAL_TIMER
        } ?: ROUTE_TIMER

        setContent {
            val navController = rememberNavController()
            // Collecting the theme here makes the whole tree recompose and restyle whenever the
            // view model emits a new theme.
            val theme = viewModel.theme.collectAsState().value
            val isPro = viewModel.isUserPro.collectAsState().value
            SLTheme(theme = theme) {
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = theme
                )

                // The start destination is fixed once in onCreate, so a launch with an exercise id
                // never has ROUTE_TIMER on its back stack.
                NavHost(
                    navController = navController,
                    startDestination = startingDestination,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                ) {
                    composable(ROUTE_TIMER) {
                        // goToTimerFlow writes the chosen id before navigating, because the
                        // individual timer route reads the exercise only through the view model
                        // and receives no navigation argument. goBack finishes the activity
                        // instead of popping.
                        TimerView(
                            modifier = Modifier.fillMaxSize(),
                            settingsFlow = viewModel.settingsFlow.collectAsState().value,
                            showBatteryDisclaimerFlow = viewModel.showBatteryDisclaimerFlow.collectAsState().value,
                            timerEnabledFlow = viewModel.timerEnabledFlow.collectAsState().value,
                            ringEnabledFlow = viewModel.ringEnabledFlow.collectAsState().value,
                            vibrationEnabledFlow = viewModel.vibrationEnabledFlow.collectAsState().value,
                            individualTimersEnabledFlow = viewModel.individualTimersEnabledFlow.collectAsState().value,
                            allExercisesAlphabeticallyFlow = viewModel.allExercisesAlphabeticallyFlow.collectAsState().value,
                            onTimerToggled = { viewModel.onTimerToggled() },
                            onRingToggled = { viewModel.onRingToggled() },
                            onVibrationToggled = { viewModel.onVibrationToggled() },
                            onIndividualTimersToggled = { viewModel.onIndividualTimersToggled() },
                            goToTimerFlow = {
                                viewModel.editedExerciseTimerId = it
                                navController.navigate(ROUTE_INDIVIDUAL_TIMER)
                            },
                            goToSuccessTimeSelection = {
                                navController.navigate("$ROUTE_TIMER_EDITOR/success")
                            },
                            goToFailTimeSelection = {
                                navController.navigate("$ROUTE_TIMER_EDITOR/fail")
                            },
                            goBack = { finish() },
                            onBatteryMessageDismissed = {
                                viewModel.onBatteryMessageDismissed()
                            },
                            onBatteryInfoLinkClicked = {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://support.app.example/article/122-timer-android"),
                                    )
                                )
                            }
                        )
                    }
                    // This route is reached either as the start destination from the intent extra
                    // or from the timer screen after the id has been set.
                    composable(ROUTE_INDIVIDUAL_TIMER) {
                        ExerciseTimerView(
                            exerciseFlow = viewModel.editedExerciseTimerFlow.collectAsState().value,
                            allExercisesAlphabeticallyFlow = viewModel.allExercisesAlphabeticallyFlow.collectAsState().value,
                            onApplyToAllExercises = { viewModel.onApplyTimerToAllExercises(it) },
                            onSelectSuccessTime = { navController.navigate("$ROUTE_TIMER_EDITOR/success") },
                            onSelectFailureTime = { navController.navigate("$ROUTE_TIMER_EDITOR/fail") },
                            goBack = {
                                viewModel.editedExerciseTimerId = null
                                // As the start destination there is nothing to pop, so the
                                // activity closes.
                                if (navController.previousBackStackEntry == null) finish() else navController.popBackStack()
                            }
                        )
                    }
                    // The editor route carries its mode as the {type} path segment, which is
                    // filled with either "success" or "fail" by the navigate calls above.
                    composable("$ROUTE_TIMER_EDITOR/{type}") {
                        val args = it.arguments
                        // Both "fail" and any unknown or missing value map to FAILURE, so only the
                        // exact segment "success" opens the success editor.
                        val type = when (args?.getString("type")) {
                            "success" -> TimerEditorViewType.SUCCESS
                            "fail" -> TimerEditorViewType.FAILURE
                            else -> TimerEditorViewType.FAILURE
                        }
                        // exerciseId is null whenever the edited exercise flow holds null. Both
                        // delete callbacks go to the same onCheckpointRemoved, so deletion does
                        // not depend on the editor type.
                        TimerEditorView(
                            type = type,
                            exerciseId = viewModel.editedExerciseTimerFlow.collectAsState().value?.id,
                            timeCheckpoints = viewModel.timeCheckpointsFlow.collectAsState().value,
                            defaultCheckPoints = viewModel.defaultCheckPointsFlow.collectAsState().value,
                            customCheckPoints = viewModel.customCheckpointsFlow.collectAsState().value,
                            onSuccessTimeCheckpointToggled = { viewModel.onSuccessTimeCheckpointToggled(it) },
                            onFailureTimeCheckpointToggled = { viewModel.onFailureTimeCheckpointToggled(it) },
                            onSuccessTimeCheckpointDeleteRequested = { viewModel.onCheckpointRemoved(it) },
                            onFailTimeCheckpointDeleteRequested = { viewModel.onCheckpointRemoved(it) },
                            onSuccessTimeCheckpointCreated = { viewModel.onSuccessTimeCheckpointCreated(it) },
                            onFailTimeCheckpointCreated = { viewModel.onFailTimeCheckpointCreated(it) },
                            goBack = { navController.popBackStack() }
                        )
                    }
                }

                // The constant key makes this effect start once when it enters composition.
                // launchIn(this) ties the collection to the effect's scope, so it is cancelled
                // when the content leaves composition. Every emission of goProFlow starts the pro
                // activity again.
                LaunchedEffect(null) {
                    viewModel.goProFlow.onEach {
                        startActivity(GoToAction.goProActivityIntent())
                    }.launchIn(this)
                }
            }
        }
    }

    /**
     * This forwards each return to the foreground to the view model, for example coming back from
     * the pro screen or from the battery info page.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * These are the route names for the NavHost. The editor name is a prefix that takes a
     * "/success" or "/fail" suffix.
     */
    companion object Routes {
        private const val ROUTE_TIMER = "TimersActivity.Timer"
        private const val ROUTE_INDIVIDUAL_TIMER = "TimersActivity.IndividualTimer"
        private const val ROUTE_TIMER_EDITOR = "TimersActivity.TimerEditor"
    }
}
