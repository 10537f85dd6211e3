/*
 * Handles each Unit emission by logging a sign-in screen view and then launching a cancelable
 * sign-in intent through the activity's sign-in result launcher.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.app.belvaro2.navigation.NavAction
import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo
import kotlinx.coroutines.flow.FlowCollector

internal class SignInCollector(
    private val activity: SL3OnboardingActivity,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // The view is logged first, so it is recorded even if the launch that follows fails.
        activity.analyticsRepo.logScreenViewed(screen = SL3AnalyticsRepo.Screen.SIGN_IN)
        val intent = NavAction.signInIntent(
            activity = activity,
            cancelable = true,
        )
        activity.signInActivityResult.launch(intent)
    }
}
