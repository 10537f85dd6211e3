/*
 * A no-argument function object returning weekControlsDefaultAction's result.
 */
package com.belvaro.app.compose.ui3.program_weekly_breakdown

class SL_ProgramWeeklyBreakdownKtExternalSyntheticLambda4 : () -> Any? {
    override fun invoke(): Any? {
        return weekControlsDefaultAction()
    }
}
