/*
 * Supplies one fixed lazy-list item lambda for the squat question screen. It draws the shared
 * SL3Header with a title and a subtitle from string resources, and the object keeps a single
 * instance that every read reuses.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3Header

public object ComposableSingletonsSL3ScreenAskSquat {
    internal val squatHeader:
            @Composable
            (LazyItemScope.() -> Unit) = {
        SL3Header(
            title = stringResource(id = R.string.sl3_squat_title),
            subtitle = stringResource(id = R.string.sl3_squat_subtitle),
        )
    }
}
