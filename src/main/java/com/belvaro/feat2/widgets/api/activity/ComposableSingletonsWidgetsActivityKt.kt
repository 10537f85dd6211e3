/*
 * Holds two composable lambdas that each draw a widget preview image at a fixed 120 dp width with
 * Fit scaling. Each picks its light or dark drawable from MaterialTheme.colors.isLight when it
 * composes.
 */
package com.belvaro.feat2.widgets.api.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$WidgetsActivityKt` {
    // Workout widget preview image, themed by the current light/dark colors.
    internal val lambda_1: @Composable () -> Unit = {
        val painter = when {
            // Reading the theme colors inside the composable means a light/dark switch recomposes
            // the image with the other drawable.
            MaterialTheme.colors.isLight -> R.drawable.widget_workout_light
            else -> R.drawable.widget_workout_dark
        }

        Image(
            painter = painterResource(painter),
            contentDescription = "",
            modifier = Modifier.width(120.dp),
            contentScale = ContentScale.Fit,
        )
    }

    // Consistency widget preview image, themed by the current light/dark colors.
    internal val lambda_2: @Composable () -> Unit = {
        val painter = when {
            // The light/dark choice here works the same way as in the workout image above.
            MaterialTheme.colors.isLight -> R.drawable.widget_consistency_light
            else -> R.drawable.widget_consistency_dark
        }

        Image(
            painter = painterResource(painter),
            contentDescription = "",
            modifier = Modifier.width(120.dp),
            contentScale = ContentScale.Fit,
        )
    }
}
