/*
 * Holds one reusable lazy-list item lambda that draws the centered header for the
 * program-generating step, with its title and subtitle read from string resources each time it is
 * composed.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3Header_Centered

public object ComposableSingletonsSL3ScreenProgramGenerating {
  internal val programGeneratingHeader: @Composable LazyItemScope.() -> Unit = {
    SL3Header_Centered(title = stringResource(R.string.sl3_program_generating_title), subtitle = stringResource(R.string.sl3_program_generating_subtitle))
  }
}
