/*
 * Hosts the Madcow program wizard: it declares the route strings used for navigation, gets its
 * view model through Koin, and builds the Compose UI in onCreate. The content creates the
 * NavHostController and two saveable dialog flags, passes them to ProgramWizardContent under
 * SLTheme, and starts observeWizardSignals so view model signals drive navigation and finishing.
 * An activity-result launcher sends an exercise picked in another activity back to the view model.
 */
package com.belvaro.compose.screen.program_wizard.madcow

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
import androidx.navigation.compose.rememberNavController
import com.belvaro.app.compose.branding.SLTheme
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Route names used by the nav graph and observeWizardSignals; navigate only finds a destination
 * whose route matches the string exactly.
 */
const val ROUTE_CHOOSE_TEMPLATE = "choose_template"

const val ROUTE_INCREMENTS = "increments"

const val ROUTE_REPLACE_EXERCISES = "replace_exercises"

const val ROUTE_CHOOSE_ASSISTANCE = "choose_assistance"

const val ROUTE_SET_INTERVALS = "set_intervals"

const val ROUTE_GET_STARTED = "get_started"

const val ROUTE_MAX_LIFTS = "max_lifts"

const val ROUTE_CHANGE_WEIGHTS = "change_weights"

class ProgramWizardMadcowActivity : ComponentActivity() {

    internal val viewModel: ProgramWizardMadcowViewModel by viewModel()

    val addExerciseResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Only the first id in the returned list is used; a missing list skips the update,
            // while an empty list makes first() throw.
            it.data?.getStringArrayListExtra("AddExerciseActivity.AddedExercises")?.let {
                viewModel.onExerciseReplaced(newExerciseId = it.first())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navHostController = rememberNavController()
            // rememberSaveable keeps both dialog flags across configuration changes such as
            // rotation, so an open dialog shows again afterwards.
            val isOnRampDialogShowing = rememberSaveable {
                mutableStateOf(false)
            }
            val isDiscardChangesDialogShowing = rememberSaveable {
                mutableStateOf(false)
            }
            val theme = viewModel.theme.collectAsState().value
            SLTheme(theme = theme) {
                ProgramWizardContent(
                    theme = theme,
                    navHostController = navHostController,
                    activity = this,
                    isOnRampDialogShowing = isOnRampDialogShowing,
                    isDiscardChangesDialogShowing = isDiscardChangesDialogShowing,
                )
            }
            // A constant key runs this collector once per composition and never restarts it on
            // recomposition, so the signals are not collected twice.
            LaunchedEffect(null) {
                observeWizardSignals(this@ProgramWizardMadcowActivity, navHostController)
            }
        }
    }
}
