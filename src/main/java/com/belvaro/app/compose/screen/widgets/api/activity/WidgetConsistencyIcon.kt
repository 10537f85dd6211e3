/*
 * Shows the consistency widget illustration at a fixed 120 dp width, picking the light or dark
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
internal fun WidgetConsistencyIcon() {
    // The light/dark check reads MaterialTheme.colors at composition, so the image switches
    // whenever the surrounding theme changes; ContentScale.Fit scales it uniformly to fit without
    // cropping.
    Image(
        painter = painterResource(if (MaterialTheme.colors.isLight) R.drawable.widget_consistency_light else R.drawable.widget_consistency_dark),
        contentDescription = "",
        modifier = Modifier.width(120.dp),
        contentScale = ContentScale.Fit,
    )
}
