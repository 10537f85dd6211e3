/*
 * A no-argument function object returning programDefinitionDefaultAction's result.
 */
package com.belvaro.app.compose.ui3.program_weekly_breakdown

class SL_ProgramWeeklyBreakdownKtExternalSyntheticLambda7 : () -> Any? {
    override fun invoke(): Any? {
        return programDefinitionDefaultAction()
    }
}
