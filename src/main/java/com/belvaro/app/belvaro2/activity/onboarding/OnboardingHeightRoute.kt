/*
 * Shows the height step of onboarding: the view model's height, read as Compose state, feeds the
 * height view, and both the unit toggle and the continue click send a Length back to the view
 * model, while back pops the navigation stack.
 */
package com.belvaro.app.belvaro2.activity.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.belvaro2.activity.onboarding.view.OnboardingHeightView
import com.belvaro.lib.core.temp.data.model.base.Length

internal class OnboardingHeightRoute(
	private val activity: OnboardingActivity,
	private val navHostController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
	@Composable
	override fun invoke(backStackEntry: NavBackStackEntry) {
		// collectAsState stays subscribed while this composable is in composition, and each new
		// height triggers a recomposition with the updated value.
		val height by activity.viewModel.onboardingHeight.collectAsState()
		val onUnitToggled = remember(activity) { { length: Length -> activity.viewModel.onUnitToggledInHeight(length) } }
		val onHeightSelected = remember(activity) { { length: Length -> activity.viewModel.onHeightSelected(length) } }
		val onBack = remember(navHostController) { { navHostController.popBackStack(); Unit } }
		OnboardingHeightView(
			height = height,
			onToggleUnit = onUnitToggled,
			onClickContinue = onHeightSelected,
			onClickBack = onBack,
		)
	}
}
