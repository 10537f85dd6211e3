/*
 * Shows the heading for the biological sex question inside a lazy list item. It hands a localized
 * title and subtitle to the shared SL3Header view.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3Header

@Composable
fun LazyItemScope.BiologicalSexHeader() {
    SL3Header(
        title = stringResource(R.string.sl3_biological_sex_title),
        subtitle = stringResource(id = R.string.sl3_biological_sex_subtitle),
    )
}
