/*
 * Starts one collector per view model signal flow in the given scope. True values finish with
 * RESULT_OK, navigate to the replace exercise route, or start the intent from
 * GoToAction.goProActivityIntent(). False values do nothing.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import android.app.Activity
import androidx.navigation.NavHostController
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun ProgramWizardBelvaroActivity.collectSignals(
    scope: CoroutineScope,
    navHostController: NavHostController
) {
    // launchIn returns at once, so all three flows are collected concurrently until the scope is
    // cancelled.
    viewModel.finishSignal.onEach {
        if (it) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
        .launchIn(scope)

    viewModel.replaceExerciseSignal.onEach {
        if (it) navHostController.navigate(ROUTE_REPLACE_EXERCISE)
    }.launchIn(scope)

    viewModel.goProSignal.onEach {
        if (it) {
            startActivity(GoToAction.goProActivityIntent())
        }
    }.launchIn(scope)
}
