/*
 * Binds the wizard activity into a no-argument callback that delegates to
 * ProgramWizardChangeWeightsContent.action8.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

class ProgramWizardChangeWeightsAction8(
    private val activity: ProgramWizardActivity,
): ()-> Unit {

    override fun invoke() = ProgramWizardChangeWeightsContent.action8(
        activity = activity,
    )

}
