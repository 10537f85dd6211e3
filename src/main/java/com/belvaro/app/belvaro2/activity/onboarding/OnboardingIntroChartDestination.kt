/*
 * Hosts the intro chart onboarding step, which shows the goals already held in the view model and
 * offers a finish action instead of a selection. Finishing goes to the view model, and going back
 * goes to the navigation controller.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingIntroChartView

internal class OnboardingIntroChartDestination(
    private val activity: OnboardingActivity,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val onboardingGoals = activity.viewModel.onboardingGoals.collectAsState().value

        // Unlike the other steps' callbacks, this one passes no data, so finishing uses only what
        // the view model already holds.
        val onFinishIntroChart: () -> Unit = remember(activity) {
            { activity.viewModel.onFinishIntroChart() }
        }

        val onBack: () -> Unit = remember(navHostController){
            { navHostController.popBackStack() }
        }

        OnboardingIntroChartView(onboardingGoals, onFinishIntroChart, onBack)
    }
}
