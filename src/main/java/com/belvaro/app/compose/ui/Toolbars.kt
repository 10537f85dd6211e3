package com.belvaro.app.compose.ui

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.belvaro.app.R

/**
 * Tinted onSurface so the icon contrasts with a surface-coloured toolbar.
 */
@Composable
private fun searchIcon() {
    Icon(
        painter = painterResource(id = R.drawable.icon_search),
        contentDescription = "Search button",
        tint = MaterialTheme.colors.onSurface
    )
}

/**
 * Private, like searchIcon, so it is only usable from this file.
 */
@Composable
private fun closeIcon() {
    Icon(
        painter = painterResource(id = R.drawable.icon_close),
        contentDescription = "Search button",
        tint = MaterialTheme.colors.onSurface
    )
}
