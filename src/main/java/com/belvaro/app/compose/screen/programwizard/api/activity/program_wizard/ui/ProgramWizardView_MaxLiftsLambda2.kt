/*
 * Captures the four weight text states and a fixed exercise index; each String passed to invoke
 * goes with them to maxLiftsLambda2.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState

class ProgramWizardView_MaxLiftsLambda2(
    @JvmField val `$weightSquat`: MutableState<String>,
    @JvmField val `$weightBenchPress`: MutableState<String>,
    @JvmField val `$weightDeadlift`: MutableState<String>,
    @JvmField val `$weightOhp`: MutableState<String>,
    @JvmField val `$exercise`: Int,
) : Function1<String, Unit> {
    /**
     * Same captured shape as ProgramWizardView_MaxLiftsLambda1; only the target function differs.
     */
    override fun invoke(newValue: String): Unit = maxLiftsLambda2(`$weightSquat`, `$weightBenchPress`, `$weightDeadlift`, `$weightOhp`, `$exercise`, newValue)
}
