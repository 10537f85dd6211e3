/*
 * Binds the wizard activity into a no-argument callback that delegates to
 * ProgramWizardChangeWeightsContent.action7.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

class ProgramWizardChangeWeightsAction7(
    private val activity: ProgramWizardActivity,
): ()-> Unit {

    override fun invoke() = ProgramWizardChangeWeightsContent.action7(
        activity = activity,
    )

}
