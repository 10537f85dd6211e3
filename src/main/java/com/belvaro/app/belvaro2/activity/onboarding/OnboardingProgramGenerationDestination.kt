/*
 * Program-generation destination that reads experience, goals, chosen days and time per workout
 * from the view model and hands them, with finish and back callbacks, to the generation view. Each
 * value is collected as state, so any change in the view model recomposes the screen.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataTimePerWorkout
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingProgramGenerationView

@Composable
internal fun OnboardingProgramGenerationDestination(
    activity: OnboardingActivity,
    navHostController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // The !! throws if experience is still null, so it must already be set when this destination
    // is composed.
    val onboardingExperience = activity.viewModel.onboardingExperience.collectAsState().value!!
    val onboardingGoals = activity.viewModel.onboardingGoals.collectAsState().value
    // Only the count of chosen days is passed; for example, three selected days become 3.
    val onboardingDaysInWeekLen =
        activity.viewModel.onboardingDaysInWeek.collectAsState().value.size
    // A null time per workout falls back to MIN_60.
    val onboardingTimePerWorkout =
        activity.viewModel.onboardingTimePerWorkout.collectAsState().value
            ?: OnboardingDataTimePerWorkout.MIN_60
    val onFinish = remember(activity) { { activity.viewModel.onFinishProgramGeneration() } }
    val onBack: () -> Unit = remember(navHostController) { { navHostController.popBackStack() } }
    OnboardingProgramGenerationView(
        onboardingExperience,
        onboardingGoals,
        onboardingDaysInWeekLen,
        onboardingTimePerWorkout,
        onFinish,
        onBack,
    )
}
