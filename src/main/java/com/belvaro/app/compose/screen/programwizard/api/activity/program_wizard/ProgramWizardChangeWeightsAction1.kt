/*
 * Wraps a nullable PlateChange state holder as a no-argument callback that delegates to
 * ProgramWizardChangeWeightsContent.action1.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.compose.runtime.MutableState

class ProgramWizardChangeWeightsAction1(
    private val state: MutableState<PlateChange?>,
): ()-> Unit {

    override fun invoke() = ProgramWizardChangeWeightsContent.action1(
        state = state,
    )

}
