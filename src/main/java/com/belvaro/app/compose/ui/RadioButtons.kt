/*
 * Draws a radio indicator as a plain icon with no click handling, so the caller holds the
 * selection state and supplies any click target.
 */
package com.belvaro.app.compose.ui

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.belvaro.app.R

@Composable
fun SLRadioButton(selected: Boolean) {
    // Selected shows the filled drawable in the theme's primary color; unselected shows the empty
    // drawable in onSurface at medium alpha, so it reads as inactive.
    if (selected) {
        Icon(
            painter = painterResource(id = R.drawable.icon_radio_selected),
            contentDescription = "Selected Radio Button",
            tint = MaterialTheme.colors.primary,
        )
    } else {
        Icon(
            painter = painterResource(id = R.drawable.icon_radio_unselected),
            contentDescription = "Unselected Radio Button",
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        )
    }
}
