/*
 * Draws the notification permission screenshot as a lazy list item. The item is a full-width Box
 * padded 16 dp on the sides, centering an image that fills its width. The Box is laid out inline:
 * a layout node is created or reused, then an Updater sets its measure policy, composition locals,
 * key hash and modifier before the child is emitted inside. A theme check picks a dark or light
 * drawable, each in its own replace group. Source markers and node calls must stay balanced, with
 * every start matched by an end in reverse order.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.unit.Dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.theme.SL3

internal object ComposableSingletonsSL3Screen_AskNotificationKtLambda692402971_1 :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        lazyListScope: LazyItemScope,
        composer: Composer,
        i: Int
    ) {
        if ((i and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    692402971,
                    i,
                    -1,
                    "com.belvaro.app.belvaro3.activity.onboarding.screens.ComposableSingletons\$SL3Screen_AskNotificationKt.lambda\$692402971.<anonymous> (SL3Screen_AskNotification.kt:78)"
                )
            }
            // Applies 16 dp of horizontal padding to a full-width modifier; vertical padding stays
            // at zero.
            val modifier = PaddingKt.`padding-VpY3zN4$default`(
                SizeKt.`fillMaxWidth$default`(
                    Modifier.Companion,
                    0.0f,
                    1,
                    null
                ), Dp.`constructor-impl`(16f), 0.0f, 2, null
            )
            val center = Alignment.Companion.getCenter()
            // Inlined Box with centered content
            ComposerKt.sourceInformationMarkerStart(composer, 733328855, "CC(Box)P(2,1,3)71@3423L130:Box.kt#2w3rfo")
            // Center alignment with false for propagating minimum constraints selects the Box
            // measure policy written to the node below.
            val policy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
            ComposerKt.sourceInformationMarkerStart(
                composer,
                -1323940314,
                "CC(Layout)P(!1,2)79@3206L23,82@3357L359:Layout.kt#80mrfh"
            )
            // The key hash, composition locals and materialized modifier are read before the node
            // starts, because the Updater writes them into that node.
            val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
            val constructor = ComposeUiNode.Companion.getConstructor()
            ComposerKt.sourceInformationMarkerStart(
                composer,
                -692256719,
                "CC(ReusableComposeNode)P(1,2)355@14017L9:Composables.kt#9igjgp"
            )
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused and its properties are updated.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater.`constructor-impl`(composer)
            Updater.`set-impl`(updater, policy, ComposeUiNode.Companion.getSetMeasurePolicy())
            Updater.`set-impl`(
                updater,
                currentCompositionLocalMap,
                ComposeUiNode.Companion.getSetResolvedCompositionLocals()
            )
            val setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash()
            // The key hash is written only on insert or when it differs from the remembered value,
            // which avoids a redundant set on every pass.
            if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHash) {
                updater.updateRememberedValue(currentCompositeKeyHash)
                updater.apply(currentCompositeKeyHash, setCompositeKeyHash)
            }
            Updater.`set-impl`(updater, materializedModifier, ComposeUiNode.Companion.getSetModifier())
            ComposerKt.sourceInformationMarkerStart(composer, -2146730711, "C72@3468L9:Box.kt#2w3rfo")
            // The dark and light branches use distinct replace group keys, so switching theme
            // replaces the image group instead of reusing the other branch's slots.
            if (SL3.INSTANCE.isDarkTheme(composer, 6)) {
                composer.startReplaceGroup(-1352509437)
                // The image fills the Box and scales to fill its width. The content description is
                // identical in both branches, so only the drawable depends on the theme.
                ImageKt.Image(
                    PainterResources_androidKt.painterResource(R.drawable.notification_permission_dark, composer, 0),
                    "Reminder permission screenshot",
                    SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null),
                    null,
                    ContentScale.Companion.getFillWidth(),
                    0.0f,
                    null,
                    composer,
                    25008,
                    104
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1352207838)
                // This is the light-theme counterpart of the branch above; keep the arguments of
                // the two branches in step when changing either.
                ImageKt.Image(
                    PainterResources_androidKt.painterResource(R.drawable.notification_permission_light, composer, 0),
                    "Reminder permission screenshot",
                    SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null),
                    null,
                    ContentScale.Companion.getFillWidth(),
                    0.0f,
                    null,
                    composer,
                    25008,
                    104
                )
                composer.endReplaceGroup()
            }
            // Closes the Box content marker first, then the node, then the three remaining markers
            // in the reverse of their start order.
            ComposerKt.sourceInformationMarkerEnd(composer)
            composer.endNode()
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            ComposerKt.sourceInformationMarkerEnd(composer)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
