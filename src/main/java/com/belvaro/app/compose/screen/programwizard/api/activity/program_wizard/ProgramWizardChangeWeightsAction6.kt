/*
 * Wraps a NavHostController as a no-argument callback that forwards it to
 * ProgramWizardChangeWeightsContent.action6.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.navigation.NavHostController

class ProgramWizardChangeWeightsAction6(
    private val controller: NavHostController,
): ()-> Unit {

    override fun invoke() = ProgramWizardChangeWeightsContent.action6(
        controller = controller,
    )

}
