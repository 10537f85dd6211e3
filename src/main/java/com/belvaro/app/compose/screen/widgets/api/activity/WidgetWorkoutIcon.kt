/*
 * Shows the workout widget illustration at a fixed 120 dp width, choosing the light or dark
 * drawable from the current Material theme colors.
 */
package com.belvaro.app.compose.screen.widgets.api.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R

@Composable
internal fun WidgetWorkoutIcon() {
    // Reading isLight during composition makes the drawable follow the surrounding theme, and
    // ContentScale.Fit keeps the whole image visible by scaling it uniformly.
    Image(
        painter = painterResource(if (MaterialTheme.colors.isLight) R.drawable.widget_workout_light else R.drawable.widget_workout_dark),
        contentDescription = "",
        modifier = Modifier.width(120.dp),
        contentScale = ContentScale.Fit,
    )
}
