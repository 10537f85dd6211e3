/*
 * Wraps the view model as a callback that forwards each Length value to onHeightChange without
 * converting it.
 */
package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.lib.core.temp.data.model.base.Length

private class OnHeightChange(
  private val viewModel: SL3OnboardingViewModel
) : Function1<Length, Unit> {
  override fun invoke(height: Length) {
    viewModel.onHeightChange(height)
  }
}
