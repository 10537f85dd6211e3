package com.belvaro.app.compose.ui3.program_weekly_breakdown

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

// Re-runs the week picker box with the captured arguments, change flags and default mask.
class SL_ProgramWeeklyBreakdownKtExternalSyntheticLambda9(
    val enabled: Boolean,
    val onClick: Function0<Unit>,
    val content: Function3<BoxScope, Composer, Int, Unit>,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Any? {
    /**
     * The captured changed and defaults are passed ahead of composer. The changedFlags given to
     * invoke are passed last, matching weekPickerBoxRestart's parameter order.
     */
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return weekPickerBoxRestart(enabled, onClick, content, changed, defaults, composer, changedFlags)
    }
}
