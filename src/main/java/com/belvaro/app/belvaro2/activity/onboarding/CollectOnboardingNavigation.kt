/*
 * Forwards each onboarding step the view model emits to the nav controller while the given scope
 * is active.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun OnboardingActivity.collectOnboardingNavigation(
    navHostController: NavHostController,
    scope: CoroutineScope
) {
    // Step names serve as routes, so navigate throws if no destination in the graph has that
    // route.
    viewModel.onboardingNavigation
        .onEach { steps -> navHostController.navigate(steps.name) }
        .launchIn(scope)
}
