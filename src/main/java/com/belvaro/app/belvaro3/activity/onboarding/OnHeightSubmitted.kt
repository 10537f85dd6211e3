/*
 * Wraps the view model as a no-argument callback that calls onHeightSubmitted.
 */
package com.belvaro.app.belvaro3.activity.onboarding

private class OnHeightSubmitted(
  private val viewModel: SL3OnboardingViewModel
) : Function0<Unit> {
  override fun invoke() {
    viewModel.onHeightSubmitted()
  }
}
