/*
 * Navigation destination for the all-done screen: finishing calls the view model's onAllDone, and
 * back pops one entry off the navigation stack.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingAllDoneView

@Composable
internal fun OnboardingAllDoneDestination(
    activity: OnboardingActivity,
    navHostController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // Keyed on the activity, so the lambda is rebuilt only when the activity instance changes and
    // the view gets a stable callback across recompositions.
    val onFinish = remember(activity) { { activity.viewModel.onAllDone() } }
    val onBack: () -> Unit = remember(navHostController) { { navHostController.popBackStack() } }
    OnboardingAllDoneView(onFinish, onBack)
}
