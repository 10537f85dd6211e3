/*
 * Shows the heading for the age question inside a lazy list item. It passes a localized title and
 * subtitle from string resources to the shared SL3Header view.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3Header

@Composable
fun LazyItemScope.AskAgeHeader() {
    SL3Header(
        title = stringResource(id = R.string.sl3_age_title),
        subtitle = stringResource(id = R.string.sl3_age_subtitle),
    )
}
