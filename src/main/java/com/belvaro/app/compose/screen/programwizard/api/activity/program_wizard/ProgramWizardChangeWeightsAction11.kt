/*
 * Binds the wizard activity and the navigation controller into a no-argument callback that passes
 * both to ProgramWizardChangeWeightsContent.action11.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import androidx.navigation.NavHostController

class ProgramWizardChangeWeightsAction11(
    private val activity: ProgramWizardActivity,
    private val controller: NavHostController,
): ()-> Unit {

    /**
     * Named arguments keep the call correct whatever the parameter order of action11.
     */
    override fun invoke() = ProgramWizardChangeWeightsContent.action11(
        activity = activity,
        controller = controller,
    )

}
