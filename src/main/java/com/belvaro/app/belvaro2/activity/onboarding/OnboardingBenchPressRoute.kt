/*
 * Shows the bench press step of onboarding. Weight and reps come from two separate view model
 * flows, read as Compose state so the view recomposes when either changes; unit toggles and the
 * continue click go back to the view model, and back pops the navigation stack.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingBenchPressView
import com.belvaro.lib.core.temp.data.model.base.Weight

internal class OnboardingBenchPressRoute(
	private val activity: OnboardingActivity,
	private val navHostController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
	@Composable
	override fun invoke(backStackEntry: NavBackStackEntry) {
		val weight by activity.viewModel.benchPressWeight.collectAsState()
		val reps by activity.viewModel.benchPressReps.collectAsState()
		// Keyed on activity, so the view gets the same callback instance on every recomposition
		// until a different activity is passed in.
		val onUnitToggled = remember(activity) { { toggled: Weight -> activity.viewModel.onUnitToggledInBenchPressWeight(toggled) } }
		val onWeightSelected = remember(activity) { { selectedReps: Int, selected: Weight -> activity.viewModel.onBenchPressWeightSelected(selectedReps, selected) } }
		val onBack = remember(navHostController) { { navHostController.popBackStack(); Unit } }
		OnboardingBenchPressView(
			weight = weight,
			reps = reps,
			onToggleUnit = onUnitToggled,
			onClickContinue = onWeightSelected,
			onClickBack = onBack,
		)
	}
}
