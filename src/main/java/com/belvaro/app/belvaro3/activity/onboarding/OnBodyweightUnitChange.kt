/*
 * Wraps the view model as a callback that takes a Weight.Unit and forwards it to
 * onBodyweightUnitChange without converting it.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.lib.core.temp.data.model.base.Weight

private class OnBodyweightUnitChange(
  private val viewModel: SL3OnboardingViewModel
) : Function1<Weight.Unit, Unit> {
  override fun invoke(unit: Weight.Unit) {
    viewModel.onBodyweightUnitChange(unit)
  }
}
