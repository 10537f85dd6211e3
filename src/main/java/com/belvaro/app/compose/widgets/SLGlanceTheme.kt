/*
 * Builds the day and night colour providers used by the Glance widgets, giving each Material-style
 * colour role a pair of colours. Most roles reuse the app's light and dark branding palettes. The
 * secondary and tertiary container roles, surfaceVariant, outline and the three inverse roles use
 * fixed ARGB literals instead. Glance picks the day or night value of each provider at render
 * time, so this single object serves both modes.
 */
package com.belvaro.app.compose.widgets

import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider
import androidx.glance.color.ColorProviders
import androidx.glance.color.colorProviders
import com.belvaro.app.compose.branding.SLDarkColors
import com.belvaro.app.compose.branding.SLLightColors

/**
 * Several roles are aliases, not distinct colours. primaryContainer repeats primary, tertiary and
 * onTertiary repeat the secondary pair, errorContainer repeats error, and widgetBackground equals
 * background. onPrimaryContainer, onSecondaryContainer and onTertiaryContainer all resolve to
 * onPrimary. As a result, the done and no-workout labels, which read the last two, change whenever
 * the branding onPrimary changes. inverseOnSurface, inverseSurface and inversePrimary share one
 * pair, so widgets cannot tell them apart.
 */
object SLGlanceTheme {
    /**
     * Day/night colors for the Glance widgets.
     */
    val colors: ColorProviders =
        colorProviders(
            primary = ColorProvider(
                day = SLLightColors.primary,
                night = SLDarkColors.primary
            ),
            onPrimary = ColorProvider(
                day = SLLightColors.onPrimary,
                night = SLDarkColors.onPrimary
            ),
            primaryContainer = ColorProvider(
                day = SLLightColors.primary, night = SLDarkColors.primary
            ),
            onPrimaryContainer = ColorProvider(
                day = SLLightColors.onPrimary, night = SLDarkColors.onPrimary
            ),
            secondary = ColorProvider(
                day = SLLightColors.secondary,
                night = SLDarkColors.secondary
            ),
            onSecondary = ColorProvider(
                day = SLLightColors.onSecondary,
                night = SLDarkColors.onSecondary
            ),
            secondaryContainer = ColorProvider(
                day = Color(0xFF4CAF50),
                night = Color(0xFF5CCF61),
            ),
            onSecondaryContainer = ColorProvider(
                day = SLLightColors.onPrimary, night = SLDarkColors.onPrimary
            ),
            tertiary = ColorProvider(
                day = SLLightColors.secondary,
                night = SLDarkColors.secondary
            ),
            onTertiary = ColorProvider(
                day = SLLightColors.onSecondary,
                night = SLDarkColors.onSecondary
            ),
            tertiaryContainer = ColorProvider(
                day = Color(0xFF4C7FAF),
                night = Color(0xFF5599D8),
            ),
            onTertiaryContainer = ColorProvider(
                day = SLLightColors.onPrimary, night = SLDarkColors.onPrimary
            ),
            error = ColorProvider(
                day = SLLightColors.error,
                night = SLDarkColors.error
            ),
            errorContainer = ColorProvider(
                day = SLLightColors.error,
                night = SLDarkColors.error
            ),
            onError = ColorProvider(
                day = SLLightColors.onError, night = SLDarkColors.onError
            ),
            onErrorContainer = ColorProvider(
                day = SLLightColors.onError, night = SLDarkColors.onError
            ),
            background = ColorProvider(
                day = SLLightColors.background, night = SLDarkColors.background
            ),
            onBackground = ColorProvider(
                day = SLLightColors.onBackground, night = SLDarkColors.onBackground
            ),
            surface = ColorProvider(day = SLLightColors.surface, night = SLDarkColors.surface),
            onSurface = ColorProvider(
                day = SLLightColors.onSurface, night = SLDarkColors.onSurface
            ),
            surfaceVariant = ColorProvider(
                day = Color(0xFFEEEEEE), night = Color(0xFF353535)
            ),
            onSurfaceVariant = ColorProvider(
                day = SLLightColors.onSurface, night = SLDarkColors.onSurface
            ),
            outline = ColorProvider(
                day = Color(0xFFF4F4F4),
                night = Color(0xFF3B3B3B)
            ),
            inverseOnSurface = ColorProvider(
                day = Color(0xFFEEEEEE),
                night = Color(0xFF3B3B3B)
            ),
            inverseSurface = ColorProvider(
                day = Color(0xFFEEEEEE),
                night = Color(0xFF3B3B3B)
            ),
            inversePrimary = ColorProvider(
                day = Color(0xFFEEEEEE),
                night = Color(0xFF3B3B3B)
            ),
            widgetBackground = ColorProvider(
                day = SLLightColors.background, night = SLDarkColors.background
            ),
        )
}
