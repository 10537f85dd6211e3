package com.belvaro.app.belvaro3.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Tokens of the SL3 screens. Colors are the Material color scheme SL3 sets, so Material components
 * below an SL3 call draw with the same colors the screens read here.
 */
object SL3 {
    /**
     * This reads MaterialTheme, so a MaterialTheme nested inside SL3 changes SL3.colors too.
     */
    val colors: ColorScheme
        @Composable
        @ReadOnlyComposable
        get() = MaterialTheme.colorScheme

    val typography: SL3Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalSL3Typography.current

    /**
     * One shared instance rather than a composition local, so every SL3 call sees the same
     * spacing.
     */
    val spacing: SL3Spacing = SL3Spacing()

    /**
     * The dark flag of the nearest SL3 call; outside any SL3 call this reads false.
     */
    @Composable
    @ReadOnlyComposable
    fun isDarkTheme(): Boolean = LocalSL3IsDarkTheme.current
}

/**
 * True below an SL3 call, so a nested SL3 without arguments keeps the outer dark or light choice
 * instead of falling back to the system setting.
 */
private val LocalSL3Applied: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

/**
 * Applies the SL3 colors and typography to content. Without isDarkTheme, a top-level call follows
 * the system setting and a nested call keeps the enclosing SL3 choice.
 */
@Composable
fun SL3(
    isDarkTheme: Boolean = if (LocalSL3Applied.current) LocalSL3IsDarkTheme.current else isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The same value goes into LocalSL3Typography and MaterialTheme, so SL3.typography and
    // Material components agree.
    val typography = SL3TypographyDefaults
    // LocalSL3Applied is set here so the isDarkTheme default of a nested SL3 reads this call's
    // choice.
    CompositionLocalProvider(
        LocalSL3Applied provides true,
        LocalSL3IsDarkTheme provides isDarkTheme,
        LocalSL3Typography provides typography,
    ) {
        MaterialTheme(
            colorScheme = if (isDarkTheme) darkSL3ColorScheme else lightSL3ColorScheme,
            typography = typography.asMaterialTypography(),
            content = content,
        )
    }
}
