/*
 * Shows the first free-trial screen for a navigation destination. Continue and more-info clicks go
 * to the activity's view model. Back closes the activity or pops the navigation stack, depending
 * on where the flow started.
 */
package com.belvaro.app.belvaro2.activity.subscriptions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.belvaro2.activity.subscriptions.view.SubsFreeTrial1View

internal class SubsFreeTrial1Content(
    private val activity: SubscriptionsActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        SubsFreeTrial1View(
            onClickContinue = { activity.viewModel.onClickContinueInFreeTrial1() },
            onClickMoreInfo = { activity.viewModel.onClickMoreInfo() },
            // A mandatory paywall that starts on this screen cannot be dismissed
            showBackButton = activity.viewModel.startDestination != SubscriptionsViewModel.Destination.SUBS_FREE_TRIAL_1 || !activity.viewModel.isMandatory,
            onClickBack = {
                when (activity.viewModel.startDestination == SubscriptionsViewModel.Destination.SUBS_FREE_TRIAL_1) {
                    // When the flow started on this screen there is nothing to pop, so back
                    // finishes the activity. A mandatory paywall ignores the click, and its back
                    // button is hidden as well.
                    true -> if (!activity.viewModel.isMandatory) activity.finish()
                    else -> navHostController.popBackStack()
                }
            }
        )
    }
}
