/*
 * Function object handed to the assistance view as its selection callback; each picked template is
 * passed unchanged to the activity's view model.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import com.belvaro.app.core2.api.program_generator.BelvaroProgramGenerator

internal class AssistanceTemplateSelected(
    private val activity: ProgramWizardBelvaroActivity,
) : (BelvaroProgramGenerator.AssistanceTemplate) -> Unit {
    override fun invoke(it: BelvaroProgramGenerator.AssistanceTemplate) {
        activity.viewModel.onAssistanceTemplateSelected(it)
    }
}
