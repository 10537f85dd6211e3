/*
 * Wraps the view model as a callback that forwards each Weight.Unit to onWeightUnitChange without
 * converting it.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.lib.core.temp.data.model.base.Weight

private class OnWeightUnitChange(
  private val viewModel: SL3OnboardingViewModel
) : Function1<Weight.Unit, Unit> {
  override fun invoke(unit: Weight.Unit) {
    viewModel.onWeightUnitChange(unit)
  }
}
