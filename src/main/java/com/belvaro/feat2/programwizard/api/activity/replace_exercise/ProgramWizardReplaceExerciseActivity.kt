/*
 * Sets up the replace-exercise screen flow. On creation it reads a list of workout definitions and
 * a base flag from the launch intent and hands the definitions to the view model. It then builds
 * Compose content themed by the view model's theme flow, inside a navigation host that starts at
 * the single route declared in the companion object. The intent is read before setContent, so the
 * view model already holds the definitions when the first composition runs.
 */
package com.belvaro.feat2.programwizard.api.activity.replace_exercise

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.branding.SLTheme
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The view model comes from Koin's viewModel delegate, so one instance is kept across
 * configuration changes while onCreate runs again on each recreation.
 */
internal class ProgramWizardReplaceExerciseActivity : ComponentActivity() {

    // region: dependencies
    // ================================================================================================================
    private val viewModel: ProgramWizardReplaceExerciseViewModel by viewModel()
    // ================================================================================================================
    // endregion

    // region: data
    // ================================================================================================================
    private var isBase = false
    // ================================================================================================================
    // endregion


    // region: lifecycle
    // ================================================================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // extract and keep intent
        intent?.let { launchIntent ->

            val workoutDefinitions = launchIntent
                .getParcelableArrayListExtra<WorkoutDefinition>("ProgramWizardReplaceExerciseActivity.Definitions")
                ?.toList()

            // A missing extra yields false.
            isBase = launchIntent.getBooleanExtra("ProgramWizardReplaceExerciseActivity.IsBase", false)

            // When the definitions extra is absent the view model is not called, and its lists
            // stay at their empty defaults.
            if (workoutDefinitions != null) {
                // This runs on every recreation with the same intent, but the view model ignores
                // it once it holds a non-empty list, so the current definitions are not reset.
                viewModel.setInitialWorkoutDefinitions(workoutDefinitions)
            }
        }

        setContent {
            // The controller is remembered across recompositions, so navigation state is not
            // rebuilt each time the content recomposes.
            val navController = rememberNavController()
            // Reading the collected value subscribes this composition to the theme flow, so any
            // theme the view model emits recomposes the themed tree below.
            val theme = viewModel.theme.collectAsState().value

            SLTheme(theme) {
                // Applies the same theme to the system bars through the system UI controller.
                SLSystemUiThemeEffect(rememberSystemUiController(), theme)

                // host managing the flow between screens, also providing the background for sub screens
                NavHost(
                    navController = navController,
                    startDestination = ROUTE_EDIT_WORKOUT_DEFINITION,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                ) {

                    // edit workout definition screen
                    composable(route = ROUTE_EDIT_WORKOUT_DEFINITION) {

                    }
                }
            }
        }
    }
    // ================================================================================================================
    // endregion

    companion object Routes {

        /**
         * The route for the edit workout definition screen.
         */
        const val ROUTE_EDIT_WORKOUT_DEFINITION = "ProgramWizardReplaceExerciseActivity.EditWorkoutDefinition"
    }
}
