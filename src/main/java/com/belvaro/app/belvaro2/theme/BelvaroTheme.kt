/*
 * Supplies the app's colors, typography and dimensions to Compose content through static
 * composition locals. The BelvaroTheme function picks the dark or light palette and provides it
 * together with the shared typography and dimens values. The BelvaroTheme object's getters read
 * those locals back, so they return real values only for code composed inside that function.
 */
package com.belvaro.app.belvaro2.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import com.belvaro.lib.core.temp.data.model.base.Theme

object BelvaroTheme {
    val colors: BelvaroColors
        @Composable
        get() = LocalColors.current

    val typography: BelvaroTypography
        @Composable
        get() = LocalTypography.current

    val dimens: BelvaroDimens
        @Composable
        get() = LocalDimens.current
}

@Composable
fun BelvaroTheme(
    theme: Theme? = Theme.AUTO,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // AUTO follows the system setting, DARK always uses the dark palette
    val colors = when (theme == Theme.DARK || (darkTheme && theme == Theme.AUTO)) {
        // With theme = null or LIGHT the test is false, so the light palette is used even when the
        // system is dark.
        true -> (darkColors)
        else -> lightColors
    }

    // Because these locals are static, a palette switch recomposes the whole content subtree
    // rather than only the readers.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalTypography provides typography,
        LocalDimens provides dimens,
        content = content
    )
}

internal val LocalColors = staticCompositionLocalOf {
    // Unspecified defaults show when something reads the theme outside BelvaroTheme.
    BelvaroColors(
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
        Color.Unspecified, Color.Unspecified
    )
}

internal val LocalTypography = staticCompositionLocalOf {
    BelvaroTypography(
        TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default,
        TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default,
        TextStyle.Default, TextStyle.Default, TextStyle.Default, TextStyle.Default
    )
}

internal val LocalDimens = staticCompositionLocalOf {
    BelvaroDimens(Dp.Unspecified)
}
