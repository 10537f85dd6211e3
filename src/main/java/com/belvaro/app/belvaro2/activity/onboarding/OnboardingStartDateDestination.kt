/*
 * Start-date destination that shows the program start date currently held by the view model. It
 * forwards a newly chosen date to the view model's handler, and back pops one navigation entry.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingStartDateView

@Composable
internal fun OnboardingStartDateDestination(
    activity: OnboardingActivity,
    navHostController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    val programStartDate = activity.viewModel.programStartDate.collectAsState().value
    // Remembered per activity, so the bound reference stays the same instance across
    // recompositions.
    val onProgramStartDateSelected =
        remember(activity) { activity.viewModel::onProgramStartDateSelected }
    val onBack: () -> Unit = remember(navHostController) { { navHostController.popBackStack() } }
    OnboardingStartDateView(programStartDate, onProgramStartDateSelected, onBack)
}
