/*
 * Holds one cached composable lambda that draws the biological-sex intro header as a lazy list
 * item. Each call checks the change flags and skips when nothing changed and skipping is allowed.
 * Otherwise it wraps the work in trace events when a trace is running and renders SL3Header with
 * the localized title.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.StringResources_androidKt
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3HeaderKt

internal object `ComposableSingletons$SL3Screen_AskBiologicalSexKt` {
    internal val `lambda$964870813`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(964870813, false) { _: LazyItemScope, composer: Composer, i: Int ->
            if ((i and 17) != 16 || !composer.skipping) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                        964870813,
                        i,
                        -1,
                        "com.belvaro.app.belvaro3.activity.onboarding.screens.ComposableSingletons\$SL3Screen_AskBiologicalSexKt.lambda\$964870813.<anonymous> (SL3Screen_AskBiologicalSex.kt:51)"
                    )
                }
                // The title is resolved through the composer on each run, so it is read from the
                // current resources rather than stored in this object.
                SL3HeaderKt.SL3Header(
                    null,
                    StringResources_androidKt.stringResource(
                        R.string.sl3_biologicalsexintro_title,
                        composer,
                        0
                    ),
                    null,
                    false,
                    composer,
                    0,
                    13
                )
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                // Returning here means skipToGroupEnd runs only on the skipping path.
                return@composableLambdaInstance
            }
            composer.skipToGroupEnd()
        } as Function3<LazyItemScope, Composer, Int, Unit>
}
