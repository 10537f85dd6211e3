/*
 * Binds the activity into a no-argument function that runs SL3OnboardingProvideContent.lambda9
 * with it.
 */
package com.belvaro.app.belvaro3.activity.onboarding

class SL3OnboardingActivityLambda9(
  private val activity: SL3OnboardingActivity
) : Function0<Unit> {
  override fun invoke() {
    SL3OnboardingProvideContent.lambda9(activity)
  }
}
