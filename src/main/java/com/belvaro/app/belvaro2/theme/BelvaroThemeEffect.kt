package com.belvaro.app.belvaro2.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect

import com.google.accompanist.systemuicontroller.SystemUiController
import com.belvaro.lib.core.temp.data.model.base.Theme

/**
 * Must run inside BelvaroTheme, since it reads the provided background color.
 */
@Composable
fun BelvaroThemeEffect(
    systemUiController: SystemUiController,
    theme: Theme,
    darkTheme: Boolean = isSystemInDarkTheme()
) {
    val barColor = BelvaroTheme.colors.background
    val navigationBar = BelvaroTheme.colors.background
    // The same dark test as BelvaroTheme, so dark icons appear over the light palette.
    val useDarkIcons = !(theme == Theme.DARK || (darkTheme && theme == Theme.AUTO))
    // SideEffect applies the colors after each successful composition.
    SideEffect {
        systemUiController.setSystemBarsColor(barColor, useDarkIcons)
        systemUiController.setNavigationBarColor(navigationBar, useDarkIcons)
    }
}
