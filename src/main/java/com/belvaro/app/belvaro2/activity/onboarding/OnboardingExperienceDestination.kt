/*
 * Binds the experience onboarding screen to the view model. The current experience state is
 * collected so the view recomposes when it changes. A picked OnboardingDataExperience goes to the
 * view model's onExperienceSelected, and back pops the navigation controller.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataExperience
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingExperienceView

internal class OnboardingExperienceDestination(
    private val activity: OnboardingActivity,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // collectAsState stays subscribed while this destination is in composition, and reading
        // .value here hands the view a plain value instead of a State object.
        val onboardingExperience = activity.viewModel.onboardingExperience.collectAsState().value

        val onOnboardingExperienceSelected: (OnboardingDataExperience) -> Unit = remember(activity) {
            { experience -> activity.viewModel.onExperienceSelected(experience) }
        }

        val onBack: () -> Unit = remember(navHostController){
            { navHostController.popBackStack() }
        }

        OnboardingExperienceView(onboardingExperience, onOnboardingExperienceSelected, onBack)
    }
}
