/*
 * Renders the notification screen body. It fills the available size, applies the incoming
 * PaddingValues plus 24 dp on the sides, and shows a LazyColumn with 16 dp between items and 24 dp
 * top and bottom content padding. The list builder is remembered inside a replace group, so one
 * function is reused across recompositions. That builder adds the header item first, then the
 * screenshot item, both taken from the shared singletons.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal object ComposableSingletonsSL3Screen_AskNotificationKtLambda1430444199_1 :
    Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        i: Int
    ) {
        @Suppress("NAME_SHADOWING")
        var i = i
        // When the caller left the padding bits unset, they are filled in from composer.changed: 4
        // if the padding differs from the last pass, 2 if it does not.
        if ((i and 0x6) == 0) {
            i = i or if (composer.changed(paddingValues)) 4 else 2
        }
        // Under mask 0x13, unchanged padding (2) plus 0x10 gives 0x12, so i = 0x12 with skipping
        // true skips. With i = 0x14 the masked value is 0x10, so the body redraws.
        if ((i and 0x13) == 0x12 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1430444199,
                    i,
                    -1,
                    "com.belvaro.app.belvaro3.activity.onboarding.screens.ComposableSingletons\$SL3Screen_AskNotificationKt.lambda\$1430444199.<anonymous> (SL3Screen_AskNotification.kt:63)"
                )
            }
            // The caller's padding is applied after filling the max size, so the list sits inside
            // that padding.
            val modifier = PaddingKt.padding(SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null), paddingValues)
            val pagePadding = 24f
            // pagePadding is applied horizontally only; the vertical part keeps its default of
            // zero.
            val modifier2 = PaddingKt.`padding-VpY3zN4$default`(modifier, Dp.`constructor-impl`(pagePadding), 0.0f, 2, null)
            // Scroll state starts at item 0 with offset 0 and is remembered across recompositions.
            val lazyListState = LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3)
            val arrangement = Arrangement.INSTANCE.`spacedBy-0680j_4`(Dp.`constructor-impl`(16f))
            // The same 24 dp becomes top and bottom content padding, giving the first and last
            // items space inside the scrollable area; start and end stay at their zero defaults.
            val contentPadding = PaddingKt.`PaddingValues-a9UjIt4$default`(
                0.0f,
                Dp.`constructor-impl`(pagePadding),
                0.0f,
                Dp.`constructor-impl`(pagePadding),
                5,
                null
            )
            composer.startReplaceGroup(1849434622)
            var rememberedValue = composer.rememberedValue()
            // The builder is created only when the slot still holds the empty marker, which is the
            // first composition. Later passes reuse the stored function, so the list does not
            // receive a new builder each time.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                // Header item followed by the permission screenshot item
                rememberedValue = fun(lazyListScope: LazyListScope) {
                    lazyListScope.item(
                        content = `ComposableSingletons$SL3Screen_AskNotificationKt`.`lambda$_995360398`
                    )
                    lazyListScope.item(
                        content = `ComposableSingletons$SL3Screen_AskNotificationKt`.`lambda$692402971`
                    )
                }
                composer.updateRememberedValue(rememberedValue)
            }
            val function = rememberedValue as Function1<LazyListScope, Unit>
            composer.endReplaceGroup()
            // The remembered builder is passed as the list content, so items appear in the order
            // it adds them: header first, then the screenshot.
            LazyDslKt.LazyColumn(
                modifier2, lazyListState, contentPadding, false, arrangement, null, null, false, null, function,
                composer,
                805331328, 488
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
