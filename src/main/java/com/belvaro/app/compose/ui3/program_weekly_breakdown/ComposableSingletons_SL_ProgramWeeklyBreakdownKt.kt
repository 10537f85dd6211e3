/*
 * Defines two composable icon contents for a BoxScope, left and right arrows, each tinted with the
 * theme's primary color.
 */
package com.belvaro.app.compose.ui3.program_weekly_breakdown

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.belvaro.app.R

/**
 * Because it is a top-level val, each lambda is built once and the same instance is reused
 * wherever it is passed.
 */
internal val weekPickerArrowLeft: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(R.drawable.icon_arrow_left),
        contentDescription = "Minus week",
        tint = MaterialTheme.colors.primary
    )
}

internal val weekPickerArrowRight: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_arrow_right),
        contentDescription = "Minus week",
        tint = MaterialTheme.colors.primary
    )
}
