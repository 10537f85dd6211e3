/*
 * Holds a prebuilt Glance row used as a title: the launcher icon, an 8 dp gap, then "Workouts" in
 * 18 sp text colored for the background.
 */
package com.belvaro.compose.widgets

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
import com.belvaro.compose.R

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsWorkoutsConsistencyWidgetKt {
    /**
     * Default weight on the text lets it take all width left after the fixed 24 dp icon and 8 dp
     * spacer.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Image(ImageProvider(R.drawable.icon_launcher), null, GlanceModifier.size(24.dp))
        Spacer(GlanceModifier.width(8.dp))
        Text(
            "Workouts",
            GlanceModifier.defaultWeight(),
            TextStyle(color = GlanceTheme.colors.onBackground, fontSize = 18.sp)
        )
    }
}
