package com.belvaro.app.belvaro3.activity.onboarding

/**
 * Suspends while it collects the activity view model's destination flow, giving each value to a
 * DestinationCollector.
 */
internal suspend fun collectDestinations(activity: SL3OnboardingActivity) {
    activity.viewModel.destinationSharedFlow.collect(
        collector = DestinationCollector(activity),
    )
}
