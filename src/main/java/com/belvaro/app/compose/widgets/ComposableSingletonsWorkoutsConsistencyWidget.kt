/*
 * Header row for a workouts widget, made of the launcher icon, a fixed gap and a title.
 */
package com.belvaro.app.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.belvaro.app.R

/**
 * The 24dp icon and the 8dp spacer have fixed widths, and defaultWeight on the text gives the
 * title all the remaining row width. A narrow widget therefore squeezes the title, not the icon.
 * The icon's null contentDescription marks it as decorative for accessibility services.
 */
internal val workoutsTitleRow: @Composable RowScope.() -> Unit = {
    Image(
        provider = ImageProvider(
            resId = R.drawable.icon_launcher,
        ),
        contentDescription = null,
        modifier = GlanceModifier.size(
            24.dp,
        ),
    )
    Spacer(
        modifier = GlanceModifier
            .width(
                8.dp,
            ),
    )
    Text(
        text = "Workouts",
        modifier = GlanceModifier
            .defaultWeight(),
        style = TextStyle(
            color = GlanceTheme.colors.onBackground,
            fontSize = 18.sp,
        ),
    )
}
