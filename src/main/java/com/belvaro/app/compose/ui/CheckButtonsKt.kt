/*
 * Draws a check icon whose drawable, description and tint follow the selected flag; it keeps no
 * state and handles no clicks, so callers own both.
 */
package com.belvaro.app.compose.ui

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.belvaro.app.R

/**
 * @param [selected] True if the button is currently toggled
 *
 */
@Composable
fun SLCheckButton(selected: Boolean) {
    if (selected) {
        Icon(
            painter = painterResource(id = R.drawable.icon_check_selected),
            contentDescription = "Selected Check Button",
            tint = MaterialTheme.colors.primary,
        )
    } else {
        // The unselected tint is onSurface at medium alpha, so it looks dimmed next to the
        // primary-tinted selected icon.
        Icon(
            painter = painterResource(id = R.drawable.icon_check_unselected),
            contentDescription = "Unselected Check Button",
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        )
    }
}
