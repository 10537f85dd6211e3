/*
 * Wraps the view model as an Int callback that forwards each reps value to onBenchPressRepsChange.
 */
package com.belvaro.app.belvaro3.activity.onboarding

private class OnBenchPressRepsChange(
  private val viewModel: SL3OnboardingViewModel
) : Function1<Int, Unit> {
  override fun invoke(reps: Int) {
    viewModel.onBenchPressRepsChange(reps)
  }
}
