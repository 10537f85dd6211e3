package com.belvaro.app.ui.util

import android.content.Context
import android.view.Window
import com.belvaro.app.R

/**
 * Resets the [Window] status bar and navigation bar colors to default (what's defined in the theme)
 */
fun resetStatusBarColor(context: Context, window: Window) {
    // Reads the attribute from the fixed BelvaRo_Theme style rather than from the context's
    // own theme, so overlays applied to the context are ignored.
    val typedArray = context.theme.obtainStyledAttributes(
        R.style.BelvaRo_Theme,
        intArrayOf(R.attr.sl_colorBackground)
    )

    // If the attribute is missing, the current color is the fallback and the bar is left
    // unchanged.
    window.statusBarColor = typedArray.getColor(0, window.statusBarColor)
    // The navigation bar uses the same background color as the status bar (index 0 of the same
    // array).
    window.navigationBarColor = typedArray.getColor(0, window.navigationBarColor)
}

/**
 * Set the background color of the status bar to the theme color that matches SL toolbar with context menu visible.
 */
fun setStatusBarColorToMatchContextualToolbar(context: Context, window: Window) {
    val typedArray = context.theme.obtainStyledAttributes(
        R.style.BelvaRo_Theme,
        intArrayOf(R.attr.sl_colorContextualBackground)
    )

    // Falls back to the current status bar color when the attribute is missing. The navigation bar
    // is not touched here.
    window.statusBarColor = typedArray.getColor(0, window.statusBarColor)
}
