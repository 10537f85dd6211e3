/*
 * A no-argument function object that returns workoutItemDefaultAction's result.
 */
package com.belvaro.app.compose.ui3.program_weekly_breakdown

class SL_ProgramWeeklyBreakdownKtExternalSyntheticLambda0 : () -> Any? {
    override fun invoke(): Any? {
        return workoutItemDefaultAction()
    }
}
