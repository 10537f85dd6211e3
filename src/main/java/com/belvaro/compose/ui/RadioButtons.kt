/*
 * Draws a radio indicator as an icon with no click handling of its own, swapping drawable,
 * accessibility text and tint on isSelected.
 */
package com.belvaro.compose.ui

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.belvaro.compose.R

@Composable
fun SLRadioButton(isSelected: Boolean) {
    if (isSelected) {
        Icon(
            painter = painterResource(id = R.drawable.icon_radio_selected),
            contentDescription = "Selected Radio Button",
            tint = MaterialTheme.colors.primary
        )
    } else {
        // Unselected uses onSurface at medium content alpha, so it reads dimmer than the
        // primary-tinted selected icon.
        Icon(
            painter = painterResource(id = R.drawable.icon_radio_unselected),
            contentDescription = "Unselected Radio Button",
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
        )
    }
}
