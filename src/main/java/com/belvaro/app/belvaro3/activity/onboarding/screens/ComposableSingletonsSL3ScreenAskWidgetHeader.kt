/*
 * Defines a top-level lazy-list item lambda for the widget question screen. It draws SL3Header
 * with only a title, so no subtitle line appears.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3Header

internal val ComposableSingletonsSL3ScreenAskWidgetHeader: @Composable (LazyItemScope.() -> Unit) = {
    SL3Header(
        title = stringResource(id = R.string.sl3_widget_title),
    )
}
