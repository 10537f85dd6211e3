package com.belvaro.app.belvaro3.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import com.google.accompanist.systemuicontroller.SystemUiController
import com.belvaro.lib.core.temp.data.model.base.Theme

@Composable
fun SL3ThemeEffect(
  systemUiController: SystemUiController,
  theme: Theme,
  isDark: Boolean = isSystemInDarkTheme(),
) {
  val background = SL3.colors.background
  // True for a dark theme, so the bar icons are drawn dark only on a light theme.
  val darkTheme = theme == Theme.DARK || (theme == Theme.AUTO && isDark)
  // SideEffect runs after every successful composition, so the bars follow background and theme
  // changes.
  SideEffect {
    systemUiController.setSystemBarsColor(color = background, darkIcons = !darkTheme)
    systemUiController.setNavigationBarColor(color = background, darkIcons = !darkTheme)
  }
}
