/*
 * Supplies the body of one lazy-list item: a full-width weight unit button group that shows the
 * captured unit and reports a new choice through onUnitChange, wrapped in trace events while
 * tracing is active.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.belvaro.app.belvaro3.views.SL3ButtonGroup_WeightUnit
import com.belvaro.lib.core.temp.data.model.base.Weight

internal class AskSquatUnitItem(
    private val unit: Weight.Unit,
    private val onUnitChange: (Weight.Unit) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed since the last composition: skip this group
        if ((changed and 0x11 == 0x10) &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
            return
        }
        // The start event is emitted only while tracing is active, and the end event below is
        // guarded by the same check.
        if (isTraceInProgress()) {
            traceEventStart(
                735922092, changed, -1,
                "com.belvaro.app.belvaro3.activity.onboarding.screens.SL3Screen_AskSquat.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SL3Screen_AskSquat.kt:117)"
            )
        }
        // The composer is passed along so the button group is composed as part of this item.
        SL3ButtonGroup_WeightUnit(
            Modifier.fillMaxWidth(),
            unit,
            onUnitChange,
            composer,
            6,
            0
        )
        // Closes the trace section that was opened above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
