/*
 * Drives the weekly frequency onboarding screen from two view model states, the chosen weekly
 * frequency and a recommendation. Both are nullable, so the view receives null whenever either is
 * absent. The selected frequency is forwarded to the view model, and back pops the navigation
 * stack.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataRecommendation
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataWeeklyFrequency
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingWeeklyFrequencyView

internal class OnboardingWeeklyFrequencyDestination(
    private val activity: OnboardingActivity,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val weeklyFrequency: OnboardingDataWeeklyFrequency? = activity.viewModel.onboardingWeeklyFrequency
            .collectAsState().value

        // Collected separately from the frequency, so a change to either state recomposes this
        // destination and gives the view both current values.
        val recommendation: OnboardingDataRecommendation? = activity.viewModel.onboardingRecommendation
            .collectAsState().value


        // The parameter shadows the outer weeklyFrequency, so each call forwards the value the
        // view reports, not the collected one.
        val onWeeklyFrequencySelected: (OnboardingDataWeeklyFrequency) -> Unit = remember(activity) {
            { weeklyFrequency -> activity.viewModel.onWeeklyFrequencySelected(weeklyFrequency) }
        }

        val onBack: () -> Unit = remember(navHostController){
            { navHostController.popBackStack() }
        }

        OnboardingWeeklyFrequencyView(
            weeklyFrequency,
            recommendation,
            onWeeklyFrequencySelected,
            onBack
        )
    }
}
