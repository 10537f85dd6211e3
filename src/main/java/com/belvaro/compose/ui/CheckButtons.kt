/*
 * Shows a check-button icon whose drawable and tint follow the selection state. The selected icon
 * takes the theme's primary color, and the unselected one takes the surface content color.
 */
package com.belvaro.compose.ui

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.belvaro.compose.R

@Composable
fun SLCheckButton(isSelected: Boolean) {
    if (isSelected) {
        Icon(
            painter = painterResource(R.drawable.icon_check_selected),
            contentDescription = "Selected Check Button",
            tint = MaterialTheme.colors.primary,
        )
    } else {
        // Medium content alpha dims the unselected icon next to the full-color selected one.
        Icon(
            painter = painterResource(R.drawable.icon_check_unselected),
            contentDescription = "Selected Check Button",
            tint = MaterialTheme.colors.onSurface
                .copy(alpha = ContentAlpha.medium),
        )
    }
}
