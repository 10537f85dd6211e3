/*
 * Holds two prebuilt Glance column contents for a widget: a rest state reading "No workout" and a
 * done state reading "Workout done", each a 24 dp icon above 22 sp text.
 */
package com.belvaro.compose.widgets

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
import com.belvaro.compose.R

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsNextWorkoutWidgetKt {
    /**
     * The two spacers have equal default weight, so they split the leftover height evenly and keep
     * the icon and text vertically centered.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Spacer(GlanceModifier.defaultWeight())
        val modifier = GlanceModifier.size(24.dp)
        Image(ImageProvider(R.drawable.widgeticon_workout_rest), "My image", modifier)
        Text(
            "No workout",
            style = TextStyle(color = GlanceTheme.colors.onTertiaryContainer, fontSize = 22.sp)
        )
        Spacer(GlanceModifier.defaultWeight())
    }

    /**
     * Same layout as lambda_1, but with the done icon and the secondary container text color.
     */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
        Spacer(GlanceModifier.defaultWeight())
        val modifier = GlanceModifier.size(24.dp)
        Image(ImageProvider(R.drawable.widgeticon_workout_done), "My image", modifier)
        Text(
            "Workout done",
            style = TextStyle(color = GlanceTheme.colors.onSecondaryContainer, fontSize = 22.sp)
        )
        Spacer(GlanceModifier.defaultWeight())
    }
}
