/*
 * Connects the time-per-workout onboarding screen to the activity's view model. The current
 * time-per-workout state goes down to the view, and the user's choice goes back up to
 * onTimePerWorkoutSelected. Back navigation pops the controller's stack.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataTimePerWorkout
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingTimePerWorkoutView

internal class OnboardingTimePerWorkoutDestination(
    private val activity: OnboardingActivity,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val timePerWorkout = activity.viewModel.onboardingTimePerWorkout.collectAsState().value

        // The lambda parameter named timePerWorkout shadows the collected value above, so the view
        // model receives the value the view reports, not the current state.
        val onTimePerWorkoutSelected: (OnboardingDataTimePerWorkout) -> Unit = remember(activity) {
            { timePerWorkout -> activity.viewModel.onTimePerWorkoutSelected(timePerWorkout) }
        }

        val onBack: () -> Unit = remember(navHostController){
            { navHostController.popBackStack() }
        }

        OnboardingTimePerWorkoutView(
            timePerWorkout,
            onTimePerWorkoutSelected,
            onBack
        )
    }
}
