/*
 * Handles each Unit emission by logging a paywall screen view and then launching the subscriptions
 * screen through the activity's premium result launcher. The emitted value carries no data; only
 * the fact that an emission happened matters.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.belvaro3.activity.gopro.SL3GoProActivity
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchPremiumCollector(
    private val activity: SL3OnboardingActivity,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // The view is logged before the launch, so it is recorded even if building or launching
        // the intent then throws.
        activity.analyticsRepo.logScreenViewed(screen = SL3AnalyticsRepo.Screen.PAYWALL)
        val intent = NavAction.subscriptionsIntent(
            activity = activity,
            control = SL3GoProActivity.SL3GoProControl.NONE,
        )
        activity.premiumActivityResult.launch(intent)
    }
}
