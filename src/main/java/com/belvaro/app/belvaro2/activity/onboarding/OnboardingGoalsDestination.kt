/*
 * Goals destination that shows the view model's current goals and passes selection and back
 * callbacks down to the goals view.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingGoalsView

@Composable
internal fun OnboardingGoalsDestination(
    activity: OnboardingActivity,
    navHostController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // Collected as state, so any change to the goals in the view model recomposes this screen with
    // the new value.
    val onboardingGoals = activity.viewModel.onboardingGoals.collectAsState().value
    // The bound method reference is remembered per activity, so the view gets the same callback
    // instance on each recomposition.
    val onGoalsSelected = remember(activity) { activity.viewModel::onGoalsSelected }
    val onBack: () -> Unit = remember(navHostController) { { navHostController.popBackStack() } }
    OnboardingGoalsView(onboardingGoals, onGoalsSelected, onBack)
}
