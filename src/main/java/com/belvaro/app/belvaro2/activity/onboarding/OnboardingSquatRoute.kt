/*
 * Shows the squat step of onboarding, built the same way as the bench press step: squat weight and
 * reps are read from the view model as Compose state, the view's unit toggle and continue click
 * report back to it, and back pops the navigation stack.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingSquatView
import com.belvaro.lib.core.temp.data.model.base.Weight

internal class OnboardingSquatRoute(
	private val activity: OnboardingActivity,
	private val navHostController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
	@Composable
	override fun invoke(backStackEntry: NavBackStackEntry) {
		val weight by activity.viewModel.squatWeight.collectAsState()
		val reps by activity.viewModel.squatReps.collectAsState()
		val onUnitToggled = remember(activity) { { toggled: Weight -> activity.viewModel.onUnitToggledInSquatWeight(toggled) } }
		// The continue callback takes reps first, then weight, and passes them in that order to
		// onSquatWeightSelected.
		val onWeightSelected = remember(activity) { { selectedReps: Int, selected: Weight -> activity.viewModel.onSquatWeightSelected(selectedReps, selected) } }
		val onBack = remember(navHostController) { { navHostController.popBackStack(); Unit } }
		OnboardingSquatView(
			weight = weight,
			reps = reps,
			onToggleUnit = onUnitToggled,
			onClickContinue = onWeightSelected,
			onClickBack = onBack,
		)
	}
}
