/*
 * A function object taking a Composer and an Int. It stores the week picker's arguments as fields
 * and hands them, in their declared order, to weekPickerRestart.
 */
package com.belvaro.app.compose.ui3.program_weekly_breakdown

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Re-runs the week picker with the captured arguments, change flags and default mask.
class SL_ProgramWeeklyBreakdownKtExternalSyntheticLambda6(
    val modifier: Modifier,
    val index: Int,
    val items: List<*>,
    val firstCallback: Function0<Unit>,
    val secondCallback: Function0<Unit>,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        // Both the stored changed value and this call's changedFlags are passed on, and neither
        // replaces the other.
        return weekPickerRestart(
            modifier, index, items, firstCallback, secondCallback, changed, defaults,
            composer, changedFlags
        )
    }
}
