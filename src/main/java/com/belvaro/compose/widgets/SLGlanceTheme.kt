/*
 * Supplies the Glance widget color scheme as one ColorProviders instance in which every role
 * carries a light and a dark color, so Glance resolves each role against the current day or night
 * mode when the widget renders. Most roles take the matching pair from SLLightColors and
 * SLDarkColors. Several roles share a pair, such as primaryContainer with primary and
 * errorContainer with error.
 */
package com.belvaro.compose.widgets

import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider
import androidx.glance.color.ColorProviders
import androidx.glance.color.colorProviders
import com.belvaro.compose.branding.SLDarkColors
import com.belvaro.compose.branding.SLLightColors

/**
 * BelvaRo Glance Color Theme
 *
 * Uses the centralized BelvaRo colors with light/dark variants
 * for use with the Glance widget framework.
 */
object SLGlanceTheme {
    /**
     * Built once, on first access of the object, and shared by every widget that reads it. Roles
     * with no SL counterpart (secondaryContainer, tertiaryContainer, surfaceVariant, outline and
     * the three inverse roles) use fixed color literals, and the three inverse roles share one
     * identical pair. tertiary and onTertiary reuse the secondary pair, and onPrimaryContainer,
     * onSecondaryContainer and onTertiaryContainer all use onPrimary, so editing one SL color
     * changes several roles at once. widgetBackground uses the same pair as background.
     */
    val colors: ColorProviders = colorProviders(
            primary = ColorProvider(SLLightColors.primary, SLDarkColors.primary),
            onPrimary = ColorProvider(SLLightColors.onPrimary, SLDarkColors.onPrimary),
            primaryContainer = ColorProvider(
                SLLightColors.primary,
                SLDarkColors.primary
            ),
            onPrimaryContainer = ColorProvider(
                SLLightColors.onPrimary,
                SLDarkColors.onPrimary
            ),
            secondary = ColorProvider(SLLightColors.secondary, SLDarkColors.secondary),
            onSecondary = ColorProvider(SLLightColors.onSecondary, SLDarkColors.onSecondary),
            secondaryContainer = ColorProvider(
                Color(0xFF4CAF50),
                Color(0xFF5CCF61)
            ),
            onSecondaryContainer = ColorProvider(
                SLLightColors.onPrimary,
                SLDarkColors.onPrimary
            ),
            tertiary = ColorProvider(SLLightColors.secondary, SLDarkColors.secondary),
            onTertiary = ColorProvider(SLLightColors.onSecondary, SLDarkColors.onSecondary),
            tertiaryContainer = ColorProvider(
                Color(0xFF4C7FAF),
                Color(0xFF5599D8)
            ),
            onTertiaryContainer = ColorProvider(SLLightColors.onPrimary, SLDarkColors.onPrimary),
            error = ColorProvider(SLLightColors.error, SLDarkColors.error),
            onError = ColorProvider(SLLightColors.onError, SLDarkColors.onError),
            errorContainer = ColorProvider(
                SLLightColors.error,
                SLDarkColors.error
            ),
            onErrorContainer = ColorProvider(
                SLLightColors.onError,
                SLDarkColors.onError
            ),
            background = ColorProvider(
                SLLightColors.background,
                SLDarkColors.background
            ),
            onBackground = ColorProvider(
                SLLightColors.onBackground,
                SLDarkColors.onBackground
            ),
            surface = ColorProvider(SLLightColors.surface, SLDarkColors.surface),
            onSurface = ColorProvider(SLLightColors.onSurface, SLDarkColors.onSurface),
            surfaceVariant = ColorProvider(
                Color(0xFFEEEEEE),
                Color(0xFF353535)
            ),
            onSurfaceVariant = ColorProvider(
                SLLightColors.onSurface,
                SLDarkColors.onSurface
            ),
            outline = ColorProvider(Color(0xFFF4F4F4), Color(0xFF3B3B3B)),
            inverseSurface = ColorProvider(Color(0xFFEEEEEE), Color(0xFF3B3B3B)),
            inverseOnSurface = ColorProvider(Color(0xFFEEEEEE), Color(0xFF3B3B3B)),
            inversePrimary = ColorProvider(Color(0xFFEEEEEE), Color(0xFF3B3B3B)),
            widgetBackground = ColorProvider(
                SLLightColors.background,
                SLDarkColors.background
            )
        )
}
