package com.belvaro.feat2.widgets.api.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R

/**
 * Holds the two widget preview images as single lambda instances, so recomposition reuses them
 * instead of allocating new ones.
 */
@Suppress("ktlint:standard:class-naming", "UNCHECKED_CAST")
object `ComposableSingletons$WidgetsActivityKt` {
    // Workout widget preview image, themed by the current light/dark colors.
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            51226659,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 0xb) != 0x2 || !composer.skipping) {
                // Trace start and end must stay paired; both are checked against the same trace
                // state so a skipped start never gets an unmatched end.
                if (isTraceInProgress()) {
                    traceEventStart(
                        51226659,
                        changed,
                        -1,
                        "com.belvaro.feat2.widgets.api.activity.ComposableSingletons\$WidgetsActivityKt.lambda-1.<anonymous> (WidgetsActivity.kt:130)",
                    )
                }
                // Picks the drawable from the theme, so the preview flips with light or dark mode
                // on recomposition.
                val painter = when {
                    MaterialTheme.colors.isLight -> R.drawable.widget_workout_light
                    else -> R.drawable.widget_workout_dark
                }

                // Empty content description leaves the image decorative for accessibility
                // services.
                Image(
                    painter = painterResource(painter),
                    contentDescription = "",
                    modifier = Modifier.width(120.dp),
                    contentScale = ContentScale.Fit,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Skipping must still consume the group so the slot table stays aligned with the
                // previous composition.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>

    // Consistency widget preview image, themed by the current light/dark colors.
    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1601638732,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 0xb) != 0x2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1601638732,
                        changed,
                        -1,
                        "com.belvaro.feat2.widgets.api.activity.ComposableSingletons\$WidgetsActivityKt.lambda-2.<anonymous> (WidgetsActivity.kt:187)",
                    )
                }
                // Same light or dark choice as the workout preview, using the consistency
                // drawables.
                val painter = when {
                    MaterialTheme.colors.isLight -> R.drawable.widget_consistency_light
                    else -> R.drawable.widget_consistency_dark
                }

                Image(
                    painter = painterResource(painter),
                    contentDescription = "",
                    modifier = Modifier.width(120.dp),
                    contentScale = ContentScale.Fit,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
