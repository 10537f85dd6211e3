/*
 * Reads a list of workout definitions and a flag from the launching intent, hands the list to a
 * Koin-injected view model, then renders a themed navigation host. The extras are read before
 * setContent, so the view model already holds the definitions when composition starts. The theme
 * is collected from the view model's StateFlow, so a theme change recomposes SLTheme and the
 * system bar effect together.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.replace_exercise

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramWizardReplaceExerciseActivity : ComponentActivity() {

    /**
     * The Koin delegate resolves the view model on first access and keeps it in this activity's
     * ViewModelStore, so the same instance comes back after a configuration change.
     */
    private val viewModel by viewModel<ProgramWizardReplaceExerciseViewModel>()
    private var isBase = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // A missing extra yields null, which skips the hand-off below; toList() turns the
            // ArrayList into a read-only List.
            val initialDefinitions = it.getParcelableArrayListExtra<WorkoutDefinition>("ProgramWizardReplaceExerciseActivity.Definitions")?.toList()
            isBase = it.getBooleanExtra("ProgramWizardReplaceExerciseActivity.IsBase", false)
            // onCreate runs again after rotation, so this call can repeat; the view model keeps
            // only the first non-empty list it receives.
            if (initialDefinitions != null) {
                viewModel.setInitialWorkoutDefinitions(initialDefinitions)
            }
        }
        setContent {
            val navController = rememberNavController()
            // collectAsState subscribes to the flow, so each new theme value recomposes this
            // block.
            val theme by viewModel.theme.collectAsState()
            SLTheme(theme) {
                SLSystemUiThemeEffect(systemUiController = rememberSystemUiController(), theme = theme)
                // Background is applied before safeDrawingPadding, so the colour fills the area
                // behind the system bars while the content stays inset.
                NavHost(
                    navController = navController,
                    startDestination = Routes.ROUTE_EDIT_WORKOUT_DEFINITION,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                        .safeDrawingPadding()
                ) {
                    composable(Routes.ROUTE_EDIT_WORKOUT_DEFINITION) {
                    }
                }
            }
        }
    }

    /**
     * Named companion, so the route is referenced as Routes.ROUTE_EDIT_WORKOUT_DEFINITION.
     */
    companion object Routes {
        const val ROUTE_EDIT_WORKOUT_DEFINITION = "ProgramWizardReplaceExerciseActivity.EditWorkoutDefinition"
    }
}
