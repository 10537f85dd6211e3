/*
 * Connects the consistency onboarding screen to the activity's view model. Each composition reads
 * the current consistency value from the view model's state and hands it to the view. The view's
 * selection callback goes to the view model, and its back callback goes to the navigation
 * controller; choosing a value does not navigate here.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataConsistency
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingConsistencyView

internal class OnboardingConsistencyDestination(
    private val activity: OnboardingActivity,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val onboardingConsistency = activity.viewModel.onboardingConsistency.collectAsState().value

        // Remembered with activity as the key, so the view receives the same lambda instance on
        // every recomposition until the activity changes.
        val onConsistencySelected: (OnboardingDataConsistency) -> Unit = remember(
            activity
        ) {
            { consistency -> activity.viewModel.onConsistencySelected(consistency) }
        }

        val onBack: () -> Unit = remember(navHostController){
            { navHostController.popBackStack() }
        }

        OnboardingConsistencyView(onboardingConsistency, onConsistencySelected, onBack)
    }
}
