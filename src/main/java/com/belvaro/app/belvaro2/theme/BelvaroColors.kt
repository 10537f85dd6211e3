package com.belvaro.app.belvaro2.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's colour roles; the theme provides the light or the dark instance through LocalColors.
 * surface2 sits a shade off the surface (menus, pickers) and outline draws borders and dividers.
 */
data class BelvaroColors(
    val primary: Color,
    val primaryVariant: Color,
    val secondary: Color,
    val secondaryVariant: Color,
    val background: Color,
    val surface: Color,
    val surface2: Color,
    val error: Color,
    val onPrimary: Color,
    val onSecondary: Color,
    val onBackground: Color,
    val onSurface: Color,
    val onError: Color,
    val outline: Color,
)

/**
 * Each variant is a darker shade of its accent. darkColors repeats this primary and secondary as
 * its own variants, but as separate literals, so a change here has to be copied there by hand.
 * On-colours are white on the accents and black on the white surfaces.
 */
val lightColors = BelvaroColors(
    primary = Color(0xFFE3443B),
    primaryVariant = Color(0xFFC62E26),
    secondary = Color(0xFF386BCF),
    secondaryVariant = Color(0xFF2A55A8),
    background = Color(0xFFFFFFFF),
    surface = Color(0xFFFFFFFF),
    surface2 = Color(0xFFEEEEEE),
    error = Color(0xFFB00020),
    onPrimary = Color(0xFFFFFFFF),
    onSecondary = Color(0xFFFFFFFF),
    onBackground = Color(0xFF000000),
    onSurface = Color(0xFF000000),
    onError = Color(0xFFFFFFFF),
    outline = Color(0xFFE7E7E7),
)

/**
 * The same roles as lightColors, lightened for dark backgrounds.
 */
val darkColors = BelvaroColors(
    primary = Color(0xFFF0675F),
    primaryVariant = Color(0xFFE3443B),
    secondary = Color(0xFF5599D8),
    secondaryVariant = Color(0xFF386BCF),
    background = Color(0xFF121212),
    surface = Color(0xFF1E1E1E),
    surface2 = Color(0xFF353535),
    error = Color(0xFFCF6679),
    onPrimary = Color(0xFFFFFFFF),
    onSecondary = Color(0xFFFFFFFF),
    onBackground = Color(0xFFFFFFFF),
    onSurface = Color(0xFFFFFFFF),
    onError = Color(0xFF000000),
    outline = Color(0xFF3B3B3B),
)
