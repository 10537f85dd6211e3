/*
 * Logs each given screen through the activity's analyticsRepo, one call per entry in list order,
 * so an empty list logs nothing.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo

fun logScreensViewed(
  analyticsScreens: List<SL3AnalyticsRepo.Screen>,
  activity: SL3OnboardingActivity
) {
  for (analyticsScreen in analyticsScreens) {
    activity.analyticsRepo.logScreenViewed(analyticsScreen)
  }
}
