/*
 * Declares static composition locals for the dark-theme flag and typography; readers without a
 * provider get false and SL3TypographyDefaults.
 */
package com.belvaro.app.belvaro3.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalSL3IsDarkTheme: ProvidableCompositionLocal<Boolean>
  = staticCompositionLocalOf { false }

internal val LocalSL3Typography: ProvidableCompositionLocal<SL3Typography>
  = staticCompositionLocalOf { SL3TypographyDefaults }
