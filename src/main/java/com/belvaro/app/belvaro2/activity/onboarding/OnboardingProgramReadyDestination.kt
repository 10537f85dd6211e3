/*
 * Program-ready destination that collects the profile, strength and schedule answers from the view
 * model as state and passes them to the ready view. Sex, experience, location and weekly frequency
 * are unwrapped with !!, so all four must be set before this screen is composed, or composition
 * throws. Finishing calls onFinishProgramReady, while back leaves by popping two navigation
 * entries instead of one.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataTimePerWorkout
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingProgramReadyView

@Composable
internal fun OnboardingProgramReadyDestination(
    activity: OnboardingActivity,
    navHostController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    val onboardingSex = activity.viewModel.onboardingSex.collectAsState().value!!
    val onboardingAge = activity.viewModel.onboardingAge.collectAsState().value
    val onboardingHeight = activity.viewModel.onboardingHeight.collectAsState().value
    val onboardingBodyWeight = activity.viewModel.onboardingBodyWeight.collectAsState().value
    val benchPressReps = activity.viewModel.benchPressReps.collectAsState().value
    val benchPressWeight = activity.viewModel.benchPressWeight.collectAsState().value
    val squatReps = activity.viewModel.squatReps.collectAsState().value
    val squatWeight = activity.viewModel.squatWeight.collectAsState().value
    val onboardingExperience = activity.viewModel.onboardingExperience.collectAsState().value!!
    val onboardingLocation = activity.viewModel.onboardingLocation.collectAsState().value!!
    val onboardingWeeklyFrequency = activity.viewModel.onboardingWeeklyFrequency.collectAsState().value!!
    // A null time per workout defaults to MIN_60, the same fallback the generation screen uses.
    val onboardingTimePerWorkout =
        activity.viewModel.onboardingTimePerWorkout.collectAsState().value ?: OnboardingDataTimePerWorkout.MIN_60
    val onFinish = remember(activity) { { activity.viewModel.onFinishProgramReady() } }
    // Two pops also remove the entry below this one, so back skips the screen shown just before
    // it; for example, a stack A, B, Ready returns to A.
    val onBack: () -> Unit = remember(navHostController) { {
        navHostController.popBackStack()
        navHostController.popBackStack()
    } }
    OnboardingProgramReadyView(
        onboardingSex,
        onboardingAge,
        onboardingHeight,
        onboardingBodyWeight,
        benchPressReps,
        squatReps,
        benchPressWeight,
        squatWeight,
        onboardingExperience,
        onboardingLocation,
        onboardingWeeklyFrequency,
        onboardingTimePerWorkout,
        onFinish,
        onBack,
    )
}
