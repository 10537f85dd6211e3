package com.belvaro.app.belvaro3.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.belvaro.lib.core.temp.data.model.base.Theme

/**
 * SL3 for the saved theme setting: DARK, or AUTO on a dark system, gives the dark scheme; LIGHT
 * and null give the light one.
 */
@Composable
fun SL3(
    theme: Theme?,
    isSystemDark: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Any other value, including AUTO on a light system, gives light. isSystemDark matters only
    // for AUTO.
    SL3(
        isDarkTheme = theme == Theme.DARK || (theme == Theme.AUTO && isSystemDark),
        content = content,
    )
}
