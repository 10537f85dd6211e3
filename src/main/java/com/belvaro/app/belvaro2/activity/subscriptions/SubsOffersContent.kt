/*
 * Shows the plan-offer screen from the view model's state flows. It chooses between the upgrade
 * and personalized-program variants, shows free-trial and power-pack options, and lists yearly,
 * quarterly and monthly prices. Each purchase request is forwarded to the view model together with
 * the activity. Back closes the activity or pops the navigation stack, depending on where the flow
 * started.
 */
package com.belvaro.app.belvaro2.activity.subscriptions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.belvaro.app.belvaro2.activity.subscriptions.view.SubsOffersView

internal class SubsOffersContent(
    private val activity: SubscriptionsActivity,
    private val navHostController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // collectAsState subscribes to each flow, so a change in eligibility or price recomposes
        // this screen. Reading .value takes the current snapshot.
        val userHadPaywallIntroductionScreen = activity.viewModel.userHadPaywallIntroductionScreen.collectAsState().value
        val eligibleForFreeTrial = activity.viewModel.eligibleForFreeTrial.collectAsState().value
        val eligibleForPowerPackOffer = activity.viewModel.eligibleForPowerPackOffer.collectAsState().value
        val subscriptionYearPrice = activity.viewModel.yearlyPrice.collectAsState().value
        val subscriptionQuarterPrice = activity.viewModel.quarterlyPrice.collectAsState().value
        val subscriptionMonthPrice = activity.viewModel.monthlyPrice.collectAsState().value
        // The view model's discountPriceDiff is what the view receives and shows as trialPrice.
        val subscriptionMonthDiscountPrice = activity.viewModel.discountPriceDiff.collectAsState().value

        SubsOffersView(
            // A user who came through the introduction screen is offered an upgrade; one who did
            // not is offered the personalized program.
            isPersonalizedProgram = !userHadPaywallIntroductionScreen,
            isFreeTrialFlow = eligibleForFreeTrial,
            hasPowerPack = eligibleForPowerPackOffer,
            yearlyPrice = subscriptionYearPrice,
            quarterlyPrice = subscriptionQuarterPrice,
            monthlyPrice = subscriptionMonthPrice,
            trialPrice = subscriptionMonthDiscountPrice,
            // A mandatory paywall that starts on this screen cannot be dismissed
            isBackEnabled = !activity.viewModel.isMandatory || activity.viewModel.startDestination != SubscriptionsViewModel.Destination.SUBS_OFFERS,
            onClickBack = {
                when (activity.viewModel.startDestination == SubscriptionsViewModel.Destination.SUBS_OFFERS) {
                    // When the flow started on this screen there is nothing to pop, so back
                    // finishes the activity. For a mandatory paywall started here, isBackEnabled
                    // is false.
                    true -> activity.finish()
                    else -> navHostController.popBackStack()
                }
            },
            onRequestYearlyFlow = { activity.viewModel.onClickRequestYearlyFlow(activity) },
            onRequestQuarterlyFlow = { activity.viewModel.onClickRequestQuarterlyFlow(activity) },
            onRequestMonthlyFlow = { activity.viewModel.onClickRequestMonthlyFlow(activity) },
        )
    }
}
