/*
 * Two column-scoped content lambdas render a vertically centred status block of an icon and a
 * label, one for a finished workout and one for no workout. Each wraps its icon and text between
 * two weighted spacers, so the block sits in the middle of whatever column hosts it. Text colours
 * come from GlanceTheme, so they follow the colour providers the enclosing theme supplies.
 */
package com.belvaro.app.compose.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.belvaro.app.R

/**
 * Content for a finished workout; the 22sp label takes the theme's onSecondaryContainer colour.
 */
internal val workoutDoneContent: @Composable ColumnScope.() -> Unit = {
    Spacer(
        modifier = GlanceModifier
            .defaultWeight(),
    )
    Image(
        provider = ImageProvider(
            resId = R.drawable.widgeticon_workout_done,
        ),
        contentDescription = "My image",
        modifier = GlanceModifier.size(
            24.dp,
        ),
    )
    Text(
        text = "Workout done",
        style = TextStyle(
            color = GlanceTheme.colors.onSecondaryContainer,
            fontSize = 22.sp,
        ),
    )
    Spacer(
        modifier = GlanceModifier
            .defaultWeight(),
    )
}

/**
 * Same layout as workoutDoneContent but with the rest icon and onTertiaryContainer, so switching
 * between the two states keeps the block's size and position.
 */
internal val noWorkoutContent: @Composable ColumnScope.() -> Unit = {
    Spacer(
        modifier = GlanceModifier
            .defaultWeight(),
    )
    Image(
        provider = ImageProvider(
            resId = R.drawable.widgeticon_workout_rest,
        ),
        contentDescription = "My image",
        modifier = GlanceModifier.size(
            24.dp,
        ),
    )
    Text(
        text = "No workout",
        style = TextStyle(
            color = GlanceTheme.colors.onTertiaryContainer,
            fontSize = 22.sp,
        ),
    )
    Spacer(
        modifier = GlanceModifier
            .defaultWeight(),
    )
}
