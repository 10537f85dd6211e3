/*
 * Wraps the view model as a callback that forwards each Length.Unit to onLengthUnitChange without
 * converting it.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.lib.core.temp.data.model.base.Length

private class OnLengthUnitChange(
  private val viewModel: SL3OnboardingViewModel
) : Function1<Length.Unit, Unit> {
  override fun invoke(unit: Length.Unit) {
    viewModel.onLengthUnitChange(unit)
  }
}
