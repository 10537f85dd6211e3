/*
 * Provides two shared toolbar icon contents, a search glyph and a close glyph, both tinted with
 * the theme's onSurface colour.
 */
package com.belvaro.compose.ui

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.belvaro.compose.R

internal object ComposableSingletonsToolbars {

    @Suppress("FunctionNaming")
    val lambda1: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.icon_search),
            "Search button", tint = MaterialTheme.colors.onSurface
        )
    }

    /**
     * Same shape as lambda1 but draws the close drawable, and it reuses lambda1's content
     * description text.
     */
    @Suppress("FunctionNaming")
    val lambda2: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.icon_close),
            "Search button", tint = MaterialTheme.colors.onSurface
        )
    }
}
