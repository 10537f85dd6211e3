/*
 * A no-argument function object returning workoutDefinitionItemDefaultAction's result.
 */
package com.belvaro.app.compose.ui3.program_weekly_breakdown

class SL_ProgramWeeklyBreakdownKtExternalSyntheticLambda2 : () -> Any? {
    override fun invoke(): Any? {
        return workoutDefinitionItemDefaultAction()
    }
}
