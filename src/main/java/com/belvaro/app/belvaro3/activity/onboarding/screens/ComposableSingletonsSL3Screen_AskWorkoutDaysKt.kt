/*
 * Holds two lazy-list item lambdas for the workout-days question. One draws a header with a title
 * and a subtitle, and the other draws a footer with a change-anytime note, all read from string
 * resources.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3Footer
import com.belvaro.app.belvaro3.views.SL3Header

public object `ComposableSingletons$SL3Screen_AskWorkoutDaysKt` {
  /**
   * Full width lets the footer note span the list's inner width instead of wrapping to its own
   * size.
   */
  internal val `lambda$_617944058`: @Composable LazyItemScope.() -> Unit = {
    SL3Footer(Modifier.fillMaxWidth(), stringResource(R.string.sl3_footer_change_anytime))
  }

  internal val `lambda$_646691043`: @Composable LazyItemScope.() -> Unit = {
    SL3Header(title = stringResource(R.string.sl3_workout_days_title), subtitle = stringResource(R.string.sl3_workout_days_subtitle))
  }
}
