/*
 * No-argument action capturing the squat and OHP weight states with an exercise index, forwarded
 * in field order to maxLiftsLambda3.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState

class ProgramWizardView_MaxLiftsLambda3(
    @JvmField val `$weightSquat`: MutableState<String>,
    @JvmField val `$exercise`: Int,
    @JvmField val `$weightOhp`: MutableState<String>,
) : Function0<Unit> {
    override fun invoke(): Unit = maxLiftsLambda3(`$weightSquat`, `$exercise`, `$weightOhp`)
}
