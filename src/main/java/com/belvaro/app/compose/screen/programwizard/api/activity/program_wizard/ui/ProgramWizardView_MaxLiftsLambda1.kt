/*
 * Wraps four weight text states and an exercise index into a String callback that passes every
 * captured value plus the new text to maxLiftsLambda1.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState

class ProgramWizardView_MaxLiftsLambda1(
    @JvmField val `$weightSquat`: MutableState<String>,
    @JvmField val `$weightBenchPress`: MutableState<String>,
    @JvmField val `$weightDeadlift`: MutableState<String>,
    @JvmField val `$weightOhp`: MutableState<String>,
    @JvmField val `$exercise`: Int,
) : Function1<String, Unit> {
    /**
     * Arguments go in field order, which must match maxLiftsLambda1's parameters; the exercise
     * index is fixed at construction, so each instance always passes the same one.
     */
    override fun invoke(newValue: String): Unit = maxLiftsLambda1(`$weightSquat`, `$weightBenchPress`, `$weightDeadlift`, `$weightOhp`, `$exercise`, newValue)
}
