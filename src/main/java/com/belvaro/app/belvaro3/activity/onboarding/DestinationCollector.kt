/*
 * Turns each emitted destination into a navigation call on the activity's nav controller, using
 * the destination's name as the route string.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import kotlinx.coroutines.flow.FlowCollector

internal class DestinationCollector(
    private val activity: SL3OnboardingActivity,
) : FlowCollector<SL3OnboardingViewModel.Destination> {

    override suspend fun emit(destination: SL3OnboardingViewModel.Destination) {
        activity.navController.navigate(route = destination.name)
    }
}
