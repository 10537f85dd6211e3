package com.belvaro.app.compose.branding

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Light palette of SLTheme. The widgets reuse its primary, secondary and error roles.
 */
val SLLightColors = lightColors(
    primary = Color(0xFFE3443B),
    primaryVariant = Color(0xFFC62E26),
    onPrimary = Color(0xFFFFFFFF),
    secondary = Color(0xFF386BCF),
    secondaryVariant = Color(0xFF2A55A8),
    onSecondary = Color(0xFFFFFFFF),
    background = Color(0xFFFFFFFF),
    onBackground = Color(0xFF000000),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF000000),
    error = Color(0xFFB00020),
    onError = Color(0xFFFFFFFF),
)

/**
 * Dark palette of SLTheme: the same roles as SLLightColors, lightened for dark backgrounds.
 */
val SLDarkColors = darkColors(
    primary = Color(0xFFF0675F),
    primaryVariant = Color(0xFFE3443B),
    onPrimary = Color(0xFFFFFFFF),
    secondary = Color(0xFF5599D8),
    secondaryVariant = Color(0xFF386BCF),
    onSecondary = Color(0xFFFFFFFF),
    background = Color(0xFF121212),
    onBackground = Color(0xFFFFFFFF),
    surface = Color(0xFF1E1E1E),
    onSurface = Color(0xFFFFFFFF),
    error = Color(0xFFCF6679),
    onError = Color(0xFF000000),
)

// Extra colours that the Material palette has no role for, each as a light and dark pair.

private val surfaceAltLight = Color(0xFFF4F4F4)
/**
 * The private light and dark pairs are read only through the themed getters below. Some pairs
 * share values (surfaceAlt with disclaimerBackground, surface2Light with borderOutlineLight) but
 * stay separate, so changing one leaves the other as it is.
 */
private val surfaceAltDark = Color(0xFF2A2A2A)
private val surface2Light = Color(0xFFEEEEEE)
private val surface2Dark = Color(0xFF353535)
private val borderUnselectedLight = Color(0xFFE7E7E7)
private val borderUnselectedDark = Color(0xFF3B3B3B)
private val borderOutlineLight = Color(0xFFEEEEEE)
private val borderOutlineDark = Color(0xFF424242)
private val disclaimerBackgroundLight = Color(0xFFF4F4F4)
private val disclaimerBackgroundDark = Color(0xFF2A2A2A)
private val keyboardBackgroundLight = Color(0xFFE7E7E7)
private val keyboardBackgroundDark = Color(0xFF2A2A2A)
/**
 * Both timer backgrounds are dark greys, which keeps the always-white timerForegroundColor
 * readable in either theme.
 */
private val timerBackgroundLight = Color(0xFF3B3B3B)
private val timerBackgroundDark = Color(0xFF424242)
private val timerProgressBarLight = Color(0xFF616161)
/**
 * Same value in both themes; it is kept as a pair so the dark value can change without touching
 * the getter.
 */
private val timerProgressBarDark = Color(0xFF616161)
private val barbellLight = Color(0xFFE7E7E7)
private val barbellDark = Color(0xFFA3A3A3)
/**
 * repsChartLight is the same green as the RPE_5_5 badge.
 */
private val repsChartLight = Color(0xFF37A162)
private val repsChartDark = Color(0xFF5CCF61)

/**
 * Picks the light or dark value by the palette of the enclosing SLTheme (MaterialTheme.colors),
 * so a user's theme choice wins over the system setting.
 */
@Composable
private fun themed(light: Color, dark: Color): Color = if (MaterialTheme.colors.isLight) light else dark

/**
 * Background of toolbars in contextual mode, search bars and tag chips: a shade off the surface.
 */
val surfaceAltColor: Color
    @Composable
    get() = themed(surfaceAltLight, surfaceAltDark)

/**
 * Background of menus and pickers that sit above the surface.
 */
val surface2Color: Color
    @Composable
    get() = themed(surface2Light, surface2Dark)

/**
 * Outline of unselected cards, outlined buttons and divider lines.
 */
val borderUnselectedColor: Color
    @Composable
    get() = themed(borderUnselectedLight, borderUnselectedDark)

/**
 * Fill of tags and small markers, and the outline of input boxes.
 */
val borderOutlineColor: Color
    @Composable
    get() = themed(borderOutlineLight, borderOutlineDark)

/**
 * Checked thumb and track of switches.
 */
val switchColor: Color
    /**
     * Follows primary, so it switches between the light and dark palette's red with the theme.
     */
    @Composable
    get() = MaterialTheme.colors.primary

/**
 * Background of the disclaimer and notice cards.
 */
val disclaimerBackgroundColor: Color
    @Composable
    get() = themed(disclaimerBackgroundLight, disclaimerBackgroundDark)

/**
 * Background of the custom number keyboard.
 */
val keyboardBackgroundColor: Color
    @Composable
    get() = themed(keyboardBackgroundLight, keyboardBackgroundDark)

/**
 * Background of the rest timer card; it stays dark in both themes.
 */
val timerBackgroundColor: Color
    @Composable
    get() = themed(timerBackgroundLight, timerBackgroundDark)

/**
 * Text and icons on the rest timer card (timerBackgroundColor).
 */
val timerForegroundColor: Color
    /**
     * Not themed: it relies on timerBackgroundColor staying dark in both palettes.
     */
    @Composable
    get() = Color.White

/**
 * Track of the rest timer progress bar; the elapsed part is drawn in primary.
 */
val timerProgressBarColor: Color
    @Composable
    get() = themed(timerProgressBarLight, timerProgressBarDark)

/**
 * Bar and collar of the plate calculator drawing.
 */
val barbellColor: Color
    @Composable
    get() = themed(barbellLight, barbellDark)

/**
 * Line and dot of the reps series in the progress chart.
 */
val repsChartColor: Color
    @Composable
    get() = themed(repsChartLight, repsChartDark)

/**
 * Star rating colour on the Pro page; the same in both themes.
 */
val orangeCircleColor: Color = Color(0xFFEF9D21)
