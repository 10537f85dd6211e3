/*
 * Holds the two arrow icon contents for the weekly breakdown as stored lambdas in one object, so
 * every caller reuses the same instances. Each draws a drawable tinted with the theme's primary
 * color inside a BoxScope.
 */
package com.belvaro.compose.ui3.program_weekly_breakdown

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.belvaro.compose.R

internal object ComposableSingletons_SL_ProgramWeeklyBreakdownKt {
    /**
     * Left-arrow icon.
     */
    internal var lambda1: @Composable (BoxScope.() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.icon_arrow_left),
            contentDescription = "Minus week",
            tint = MaterialTheme.colors.primary
        )
    }

    /**
     * Right-arrow icon. It carries the same content description as the left arrow.
     */
    internal var lambda2: @Composable (BoxScope.() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.icon_arrow_right),
            contentDescription = "Minus week",
            tint = MaterialTheme.colors.primary
        )
    }
}
