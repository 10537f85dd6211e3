/*
 * Draws the journey screen's header as a lazy list item, showing only a localized title through
 * SL3Header. It skips when the flags report no change and the composer allows skipping, and adds
 * trace events only while tracing.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.res.StringResources_androidKt
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3HeaderKt

internal object ComposableSingletonsSL3Screen_AskJourneyKtLambda2017881489_1 :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        lazyListScope: LazyItemScope,
        composer: Composer,
        i: Int
    ) {
        // Skips only for masked flags of 0x10 while skipping. For example, i = 0x10 skips, while i
        // = 0x01 redraws.
        if ((i and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    2017881489,
                    i,
                    -1,
                    "com.belvaro.app.belvaro3.activity.onboarding.screens.ComposableSingletons\$SL3Screen_AskJourneyKt.lambda\$2017881489.<anonymous> (SL3Screen_AskJourney.kt:64)"
                )
            }
            // Only the title is resolved here. The third argument stays null and the fourth is
            // true, unlike the biological-sex and notification headers, which pass false.
            SL3HeaderKt.SL3Header(
                null,
                StringResources_androidKt.stringResource(R.string.sl3_journey_title, composer, 0),
                null,
                true,
                composer,
                3072,
                5
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
