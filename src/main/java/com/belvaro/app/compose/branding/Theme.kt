/*
 * Wraps content in MaterialTheme with the app's typography and shapes, picking the dark or light
 * palette from the theme and the system setting.
 */
package com.belvaro.app.compose.branding

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.belvaro.lib.core.temp.data.model.base.Theme

@Composable
fun SLTheme(
    theme: Theme? = Theme.AUTO,
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // A null theme gets the light palette, and so does AUTO when isDarkTheme is false.
    val colors = when {
        theme == Theme.DARK -> SLDarkColors
        theme == Theme.AUTO && isDarkTheme -> SLDarkColors
        else -> SLLightColors
    }
    MaterialTheme(
        colors = colors,
        typography = SLTypography,
        shapes = SLShapes,
        content = content
    )
}
