/*
 * Hosts the Belvaro wizard: it resolves one view model through Koin, renders
 * ProgramWizardBelvaroContent inside SLTheme, and starts collectSignals once, so view model
 * signals can finish the activity, navigate, or launch another activity. Two saveable Boolean
 * states hold dialog visibility and are handed down, so both the nav graph and the content can
 * read and flip them. The add exercise launcher is created as a field because result launchers
 * must be registered before the activity reaches STARTED.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.belvaro.app.compose.branding.SLTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Route strings are shared by the nav graph and collectSignals. ROUTE_CHOOSE_TEMPLATE is the
 * NavHost start destination.
 */
const val ROUTE_CHOOSE_TEMPLATE = "choose_template"

const val ROUTE_MAX_LIFTS = "max_lifts"

const val ROUTE_CHOOSE_ASSISTANCE = "choose_assistance"
const val ROUTE_INCREMENTS = "increments"
const val ROUTE_REPLACE_EXERCISES = "replace_exercises"
const val ROUTE_REPLACE_EXERCISE = "replace_exercise"
const val ROUTE_CHANGE_WEIGHTS = "change_weights"

const val ROUTE_GET_STARTED = "get_started"

/**
 * Hosts the Belvaro program wizard as a single navigation graph, and all screens share the one
 * view model held here.
 */
class ProgramWizardBelvaroActivity : ComponentActivity() {
    internal val viewModel by viewModel<ProgramWizardBelvaroViewModel>()

    // The first exercise picked in the add exercise screen replaces the selected one
    val addExerciseResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A result code other than OK, or a missing extra, leaves the selection unchanged.
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.getStringArrayListExtra("AddExerciseActivity.AddedExercises")?.let { addedExercises ->
                    viewModel.onExerciseReplaced(addedExercises.first())
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // rememberSaveable keeps these flags across configuration changes and process
            // recreation, so a dialog that was open stays open after rotation.
            val isOnRampDialogShowing = rememberSaveable {
                mutableStateOf(false)
            }

            val isDiscardChangesDialogShowing = rememberSaveable {
                mutableStateOf(false)
            }

            // collectAsState recomposes this block whenever the view model's theme flow emits a
            // new value.
            val theme = viewModel.theme.collectAsState().value
            val navController = rememberNavController()

            SLTheme(theme = theme) {
                ProgramWizardBelvaroContent(
                    theme = theme,
                    navHostController = navController,
                    activity = this@ProgramWizardBelvaroActivity,
                    isOnRampDialogShowing = isOnRampDialogShowing,
                    isDiscardChangesDialogShowing = isDiscardChangesDialogShowing
                )
            }

            // The constant null key launches this once when the composition is entered, so
            // recomposition doesn't restart the collectors. They are cancelled when the
            // composition leaves.
            LaunchedEffect(null) {
                collectSignals(this, navController)
            }
        }
    }
}
