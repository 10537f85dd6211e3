/*
 * Wires the location onboarding screen: the view model's current location state goes into
 * OnboardingLocationView, a chosen OnboardingDataLocation is handed back to the view model, and
 * back pops one entry from the navigation stack.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataLocation
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingLocationView

internal class OnboardingLocationDestination(
    private val activity: OnboardingActivity,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val onboardingLocation = activity.viewModel.onboardingLocation.collectAsState().value

        val onLocationSelected: (OnboardingDataLocation) -> Unit = remember(activity) {
            { location -> activity.viewModel.onLocationSelected(location) }
        }

        // popBackStack returns a Boolean, but the lambda is typed () -> Unit, so whether anything
        // was popped is discarded.
        val onBack: () -> Unit = remember(navHostController){
            { navHostController.popBackStack() }
        }

        OnboardingLocationView(onboardingLocation, onLocationSelected, onBack)
    }
}
