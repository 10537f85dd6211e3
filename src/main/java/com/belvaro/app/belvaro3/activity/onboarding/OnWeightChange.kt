/*
 * Wraps the view model as a callback that forwards each Weight value to onWeightChange without
 * converting it.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.lib.core.temp.data.model.base.Weight

private class OnWeightChange(
  private val viewModel: SL3OnboardingViewModel
) : Function1<Weight, Unit> {
  override fun invoke(weight: Weight) {
    viewModel.onWeightChange(weight)
  }
}
