package com.belvaro.app.belvaro3.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * Text styles of the SL3 screens, named after the Material type roles they fill.
 */
@Immutable
data class SL3Typography(
    val headlineLarge: TextStyle,
    val headlineMedium: TextStyle,
    val headlineSmall: TextStyle,
    val titleLarge: TextStyle,
    val titleMedium: TextStyle,
    val bodyLarge: TextStyle,
    val bodyMedium: TextStyle,
    val bodySmall: TextStyle,
    val labelLarge: TextStyle,
    val labelMedium: TextStyle,
) {
    /**
     * Material typography carrying these styles; the roles SL3 does not set keep Material's
     * defaults.
     */
    fun asMaterialTypography(): Typography = Typography(
        headlineLarge = headlineLarge,
        headlineMedium = headlineMedium,
        headlineSmall = headlineSmall,
        titleLarge = titleLarge,
        titleMedium = titleMedium,
        bodyLarge = bodyLarge,
        bodyMedium = bodyMedium,
        bodySmall = bodySmall,
        labelLarge = labelLarge,
        labelMedium = labelMedium,
    )
}

/**
 * SL3 styles taken from the Material 3 type scale.
 */
internal val SL3TypographyDefaults: SL3Typography = Typography().let { material ->
    SL3Typography(
        headlineLarge = material.headlineLarge,
        headlineMedium = material.headlineMedium,
        headlineSmall = material.headlineSmall,
        titleLarge = material.titleLarge,
        titleMedium = material.titleMedium,
        bodyLarge = material.bodyLarge,
        bodyMedium = material.bodyMedium,
        bodySmall = material.bodySmall,
        labelLarge = material.labelLarge,
        labelMedium = material.labelMedium,
    )
}
