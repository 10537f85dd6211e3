/*
 * Shows the weight goal step of onboarding: the goal held by the view model, read as Compose
 * state, preselects the goal view, whose continue click passes the chosen OnboardingDataWeightGoal
 * back to the view model.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.belvaro2.activity.onboarding.data.OnboardingDataWeightGoal
import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingWeightGoalView

/**
 * Implements a composable function of NavBackStackEntry, so an instance can be used wherever such
 * a content lambda is expected.
 */
internal class OnboardingWeightGoalRoute(
	private val activity: OnboardingActivity,
	private val navHostController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
	@Composable
	override fun invoke(backStackEntry: NavBackStackEntry) {
		val weightGoal by activity.viewModel.onboardingWeightGoal.collectAsState()
		val onWeightGoalSelected = remember(activity) { { goal: OnboardingDataWeightGoal -> activity.viewModel.onWeightGoalSelected(goal) } }
		val onBack = remember(navHostController) { { navHostController.popBackStack(); Unit } }
		OnboardingWeightGoalView(
			goal = weightGoal,
			onClickContinue = onWeightGoalSelected,
			onClickBack = onBack,
		)
	}
}
