/*
 * Shows the second free-trial screen and forwards continue and more-info clicks to the activity's
 * view model. Back only pops the navigation stack and never finishes the activity, unlike the
 * first free-trial screen.
 */
package com.belvaro.app.belvaro2.activity.subscriptions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.belvaro2.activity.subscriptions.view.SubsFreeTrial2View

internal class SubsFreeTrial2Content(
    private val activity: SubscriptionsActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SubsFreeTrial2View(
            onClickMoreInfo = { activity.viewModel.onClickMoreInfo() },
            onClickContinue = { activity.viewModel.onClickContinueInFreeTrial2() },
            onClickBack = { navHostController.popBackStack() },
        )
    }
}
