package com.belvaro.app.compose.ui3.program_weekly_breakdown

import androidx.compose.runtime.Composer

// Re-runs the week controls with the captured index, callbacks and change flags.
class SL_ProgramWeeklyBreakdownKtExternalSyntheticLambda5(
    val index: Int,
    val firstCallback: Function0<Unit>,
    val secondCallback: Function0<Unit>,
    val changed: Int
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        // The callbacks are passed in the order they were captured. Swapping them would swap the
        // actions weekControlsRestart receives.
        return weekControlsRestart(index, firstCallback, secondCallback, changed, composer, changedFlags)
    }
}
