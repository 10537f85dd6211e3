/*
 * Wraps the view model as a Double callback that forwards each weight value to
 * onBenchPressWeightChange unchanged.
 */
package com.belvaro.app.belvaro3.activity.onboarding

private class OnBenchPressWeightChange(
  private val viewModel: SL3OnboardingViewModel
) : Function1<Double, Unit> {
  override fun invoke(weight: Double) {
    viewModel.onBenchPressWeightChange(weight)
  }
}
