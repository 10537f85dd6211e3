/*
 * Wraps content in MaterialTheme, choosing the dark or light colour set from the theme setting and
 * the system dark flag; typography and shapes are the same in both modes.
 */
package com.belvaro.compose.branding

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.belvaro.lib.core.temp.data.model.base.Theme

@Composable
fun SLTheme(
    theme: Theme,
    systemInDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Same rule as the system bar effect, so bar icons and app colours agree: e.g. AUTO with a
    // light system gives SLLightColors.
    val isDarkTheme = theme == Theme.DARK || (systemInDarkTheme && theme == Theme.AUTO)

    val colors = if (isDarkTheme) {
        SLDarkColors
    } else {
        SLLightColors
    }

    MaterialTheme(
        colors = colors,
        typography = SLTypography,
        shapes = SLShapes,
        content = content,
    )
}
