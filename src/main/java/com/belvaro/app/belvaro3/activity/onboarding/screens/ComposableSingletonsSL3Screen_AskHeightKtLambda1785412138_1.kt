/*
 * Draws the height screen's header as a lazy list item by passing a localized title and a
 * localized subtitle string to SL3Header. When a trace is in progress, trace start and end events
 * bracket only the drawing branch.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.res.StringResources_androidKt
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3HeaderKt

internal object ComposableSingletonsSL3Screen_AskHeightKtLambda1785412138_1 : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        lazyListScope: LazyItemScope,
        composer: Composer,
        i: Int
    ) {
        // This is the same skip test as the other items: it skips only when the flags masked with
        // 0x11 equal 0x10 and the composer is skipping. A value of i = 0x11 forces a redraw.
        if ((i and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1785412138,
                    i,
                    -1,
                    "com.belvaro.app.belvaro3.activity.onboarding.screens.ComposableSingletons\$SL3Screen_AskHeightKt.lambda\$1785412138.<anonymous> (SL3Screen_AskHeight.kt:84)"
                )
            }
            // Both strings are read through the composer during this composition, so a change in
            // resources is picked up on the next pass.
            SL3HeaderKt.SL3Header(
                null,
                StringResources_androidKt.stringResource(R.string.sl3_height_title, composer, 0),
                StringResources_androidKt.stringResource(
                    R.string.sl3_height_subtitle,
                    composer,
                    0
                ),
                false,
                composer,
                0,
                9
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
