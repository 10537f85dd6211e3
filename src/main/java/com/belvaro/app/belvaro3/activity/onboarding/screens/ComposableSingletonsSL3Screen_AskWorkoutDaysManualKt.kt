/*
 * Holds one lazy-list item lambda that draws a header with only a title for the manual
 * workout-days step, so the header's default applies to any subtitle.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3Header

public object `ComposableSingletons$SL3Screen_AskWorkoutDaysManualKt` {
  internal val `lambda$1510450919`: @Composable LazyItemScope.() -> Unit = {
    SL3Header(title = stringResource(R.string.sl3_workout_days_manual_title))
  }
}
