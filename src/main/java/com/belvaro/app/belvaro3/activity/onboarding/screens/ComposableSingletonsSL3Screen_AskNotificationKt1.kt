/*
 * Draws the notification screen's header as a lazy list item, rendering SL3Header with the
 * localized notification title. It follows the same skip and trace pattern as the other header
 * items.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.res.StringResources_androidKt
import com.belvaro.app.R
import com.belvaro.app.belvaro3.views.SL3HeaderKt

internal object ComposableSingletonsSL3Screen_AskNotificationKt1 : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        lazyListScope: LazyItemScope,
        composer: Composer,
        i: Int
    ) {
        // Skips only when the flags masked with 0x11 equal 0x10 and the composer is skipping. For
        // example, i = 0x11 redraws.
        if ((i and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -995360398,
                    i,
                    -1,
                    "com.belvaro.app.belvaro3.activity.onboarding.screens.ComposableSingletons\$SL3Screen_AskNotificationKt.lambda\$-995360398.<anonymous> (SL3Screen_AskNotification.kt:73)"
                )
            }
            // The only text resolved is the title; the other text argument is null and the boolean
            // is false.
            SL3HeaderKt.SL3Header(
                null,
                StringResources_androidKt.stringResource(R.string.sl3_notification_title, composer, 0),
                null,
                false,
                composer,
                0,
                13
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
