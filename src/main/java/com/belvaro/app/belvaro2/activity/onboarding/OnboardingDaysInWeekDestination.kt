/*
 * Wires the days-in-week onboarding screen: the view gets the view model's current day selection,
 * the list it reports back is forwarded unchanged to the view model, and back pops the navigation
 * stack.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingDaysInWeekView

internal class OnboardingDaysInWeekDestination(
    private val activity: OnboardingActivity,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val onboardingDaysInWeek = activity.viewModel.onboardingDaysInWeek.collectAsState().value

        // Each call carries a complete List of DayInWeekItem values, so the view model is given
        // the whole selection at once.
        val onDaysInWeekSelected: (List<DayInWeekItem>) -> Unit = remember(activity) {
            { daysInWeek -> activity.viewModel.onDaysInWeekSelected(daysInWeek) }
        }

        val onBack: () -> Unit = remember(navHostController){
            { navHostController.popBackStack() }
        }

        OnboardingDaysInWeekView(onboardingDaysInWeek, onDaysInWeekSelected, onBack)
    }
}
