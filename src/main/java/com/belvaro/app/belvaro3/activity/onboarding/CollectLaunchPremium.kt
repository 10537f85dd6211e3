package com.belvaro.app.belvaro3.activity.onboarding

/**
 * Suspends while it collects the view model's premium-launch flow, giving each emission to a
 * LaunchPremiumCollector.
 */
internal suspend fun collectLaunchPremium(activity: SL3OnboardingActivity) {
    activity.viewModel.launchPremiumFlow.collect(
        collector = LaunchPremiumCollector(activity),
    )
}
