/*
 * Shows the body weight step of onboarding: the view model's body weight, read as Compose state,
 * feeds the weight view; unit toggles and the continue click send a Weight to the view model, and
 * back pops the navigation stack.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingWeightView
import com.belvaro.lib.core.temp.data.model.base.Weight

internal class OnboardingWeightRoute(
	private val activity: OnboardingActivity,
	private val navHostController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
	@Composable
	override fun invoke(backStackEntry: NavBackStackEntry) {
		val weight by activity.viewModel.onboardingBodyWeight.collectAsState()
		val onUnitToggled = remember(activity) { { bodyWeight: Weight -> activity.viewModel.onUnitToggledInBodyweight(bodyWeight) } }
		val onWeightSelected = remember(activity) { { bodyWeight: Weight -> activity.viewModel.onWeightSelected(bodyWeight) } }
		// Keyed on navHostController, so the remembered back lambda is rebuilt only if a different
		// controller is passed in; the Boolean from popBackStack is dropped.
		val onBack = remember(navHostController) { { navHostController.popBackStack(); Unit } }
		OnboardingWeightView(
			weight = weight,
			onToggleUnit = onUnitToggled,
			onClickContinue = onWeightSelected,
			onClickBack = onBack,
		)
	}
}
