/*
 * Selection callback for the base-template view: every template the user picks is forwarded
 * unchanged to the owning activity's view model.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import com.belvaro.app.core2.api.program_generator.BelvaroProgramGenerator

internal class BaseTemplateSelected(
    private val activity: ProgramWizardBelvaroActivity,
) : (BelvaroProgramGenerator.BaseTemplate) -> Unit {
    override fun invoke(it: BelvaroProgramGenerator.BaseTemplate) {
        activity.viewModel.onBaseTemplateSelected(it)
    }
}
