/*
 * Binds the activity into a function that takes a String-to-Boolean map and passes both to
 * SL3OnboardingProvideContent.lambda5.
 */
package com.belvaro.app.belvaro3.activity.onboarding

class SL3OnboardingActivityLambda5(
  private val activity: SL3OnboardingActivity
) : Function1<Map<String, Boolean>, Unit> {
  override fun invoke(p1: Map<String, Boolean>) {
    SL3OnboardingProvideContent.lambda5(activity, p1) }
}
