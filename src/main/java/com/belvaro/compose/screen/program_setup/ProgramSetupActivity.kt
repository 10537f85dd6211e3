/*
 * Hosts a Compose navigation graph of four program-setup screens that all share one Koin-provided
 * view model. Screen buttons either move between routes on the nav controller or call view-model
 * methods. The view model answers through its navAction flow, which the activity collects to open
 * web pages, the go-pro screen or the schedule editor, or to finish. The schedule editor runs for
 * a result, and a returned schedule is handed back to the view model. The isMadcow flag comes from
 * the launching intent and decides which read-more page the info screen opens.
 */
package com.belvaro.compose.screen.program_setup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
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
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.data.util.extractScheduleData
import com.belvaro.compose.screen.program_setup.view.AssistanceWorkView
import com.belvaro.compose.screen.program_setup.view.InclineOhpView
import com.belvaro.compose.screen.program_setup.view.ProgramInfoView
import com.belvaro.compose.screen.program_setup.view.ProgramSummaryView
import com.belvaro.app.compose.screen.schedule.ScheduleData
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProgramSetupActivity : ComponentActivity() {

    private val viewModel by viewModel<ProgramSetupViewModel>()

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, before it reaches STARTED, as the Activity Result API requires.
     */
    val scheduleActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        {
            onScheduleActivityResult(it)
        }

    /**
     * Cancelled results, a null data intent or a missing or mistyped extra all end here without
     * touching the view model, so the previous schedule stays in place.
     */
    private fun onScheduleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.also {
                it.getParcelableExtra<ScheduleData>("ScheduleActivity.Result")?.also { schedule ->
                    viewModel.onScheduleChanged(schedule)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.also {
            // Set before setContent so every screen reads the final value; an absent extra gives
            // false, which sends the info screen's read-more to the Belvaro page.
            viewModel.isMadcow = it.getBooleanExtra("ProgramSetupActivity.Arg.IsMadcow", false)
        }

        setContent {
            // Collecting the theme as state makes SLTheme and the system-bar effect recompose
            // whenever the view model emits a new theme.
            val theme = viewModel.theme.collectAsState().value
            SLTheme(theme) {
                SLSystemUiThemeEffect(rememberSystemUiController(), theme)
                val navController = rememberNavController()
                NavHost(
                    navController = navController,
                    startDestination = "program_summary",
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background)
                ) {
                    composable("program_summary") {
                        // The summary is the start destination, so closing it finishes the
                        // activity, while the other three screens only pop back to it.
                        ProgramSummaryView(
                            viewModel = viewModel,
                            onInfoPressed = { navController.navigate("program_info") },
                            onAssistancePressed = { navController.navigate("assistance_work") },
                            onInclineOhpPressed = { navController.navigate("incline_ohp") },
                            onClose = { finish() }
                        )
                    }
                    composable("program_info") {
                        // Read-more here is the only handler that branches on isMadcow; the
                        // incline and assistance screens always request the Madcow page.
                        ProgramInfoView(
                            viewModel = viewModel,
                            onReadMorePressed = {
                                if (viewModel.isMadcow) {
                                    viewModel.onReadMoreMadcowPressed()
                                } else {
                                    viewModel.onReadMoreBelvaroPressed()
                                }
                            },
                            onClose = { navController.popBackStack() }
                        )
                    }
                    composable("incline_ohp") {
                        InclineOhpView(
                            viewModel = viewModel,
                            onOhpSelected = { viewModel.onOhpSelected() },
                            onInclineBPSelected = { viewModel.onInclineBenchSelected() },
                            onReadMorePressed = { viewModel.onReadMoreMadcowPressed() },
                            onClose = { navController.popBackStack() }
                        )
                    }
                    composable("assistance_work") {
                        AssistanceWorkView(
                            viewModel = viewModel,
                            onClose = { navController.popBackStack() },
                            onReadMorePressed = { viewModel.onReadMoreMadcowPressed() }
                        )
                    }
                }

                // The constant key starts this collection once, when the composition enters, and
                // launchIn(this) ties it to the effect scope, so it is cancelled when the
                // composition leaves rather than restarted on recomposition.
                LaunchedEffect(null) {
                    viewModel.navAction.onEach {
                        when (it) {
                            ProgramSetupViewModel.NavAction.SHOW_GO_PRO -> goToGoProScreen()
                            ProgramSetupViewModel.NavAction.GO_TO_MADCOW_WEBSITE -> goToMadcowReadMore()
                            ProgramSetupViewModel.NavAction.GO_TO_BELVARO_WEBSITE -> goToBelvaRoReadMore()
                            ProgramSetupViewModel.NavAction.GOTO_EDIT_SCHEDULE_ACTIVITY -> goToEditScheduleScreen()
                            ProgramSetupViewModel.NavAction.FINISH_ACTIVITY -> finish()
                            else -> Unit
                        }
                    }.launchIn(this)
                }
            }
        }
    }

    /**
     * ACTION_VIEW with an https URI lets the system pick a browser; startActivity throws
     * ActivityNotFoundException if no installed app can handle it.
     */
    private fun goToMadcowReadMore() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://lifting-guide.example/madcow/")
            )
        )
    }

    private fun goToBelvaRoReadMore() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://lifting-guide.example/5x5/")
            )
        )
    }

    private fun goToGoProScreen() {
        startActivity(GoToAction.goProActivityIntent())
    }

    /**
     * Nothing is launched when the view model has no current program definition; otherwise its
     * schedule data goes to the editor, and the edited result returns through
     * onScheduleActivityResult.
     */
    private fun goToEditScheduleScreen() {
        viewModel.getCurrentProgramDefinition()?.also {
            scheduleActivityResult.launch(GoToAction.scheduleActivityIntent(it.extractScheduleData()))
        }
    }
}

/**
 * These route names hold the same strings as the literals the NavHost registers and navigates to,
 * so a change to one must be matched in the other.
 */
const val ROUTE_PROGRAM_SUMMARY = "program_summary"

const val ROUTE_ASSISTANCE_WORK = "assistance_work"

const val ROUTE_INCLINE_OHP = "incline_ohp"

const val ROUTE_PROGRAM_INFO = "program_info"
