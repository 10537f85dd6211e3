/*
 * Shows the age step of onboarding: the view model's current age, read as Compose state, seeds the
 * age view, whose continue click hands the chosen age back to the view model.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingAgeView

internal class OnboardingAgeRoute(
	private val activity: OnboardingActivity,
	private val navHostController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
	@Composable
	override fun invoke(backStackEntry: NavBackStackEntry) {
		val age by activity.viewModel.onboardingAge.collectAsState()
		val onAgeSelected = remember(activity) { { selectedAge: Int -> activity.viewModel.onAgeSelected(selectedAge) } }
		// popBackStack returns a Boolean, so the trailing Unit makes the lambda return Unit
		// instead of that flag; a false result, when nothing was popped, is simply dropped.
		val onBack = remember(navHostController) { { navHostController.popBackStack(); Unit } }
		OnboardingAgeView(
			initialAge = age,
			onClickContinue = onAgeSelected,
			onClickBack = onBack,
		)
	}
}
