/*
 * A no-argument action that passes the next-screen callback and the program-selector dialog flag
 * state to maxLiftsLambda16.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState

class ProgramWizardView_MaxLiftsLambda16(
    @JvmField val `$onReadyForNextScreen`: (Boolean) -> Unit,
    @JvmField val `$showProgramSelectorDialog`: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke(): Unit = maxLiftsLambda16(`$onReadyForNextScreen`, `$showProgramSelectorDialog`)
}
