/*
 * Click handler that forwards the go-to-assistance press to the view model, without navigating
 * itself.
 */
package com.belvaro.compose.screen.program_wizard.madcow

internal class ProgramWizardMadcowGoToAssistance(
    private val activity: ProgramWizardMadcowActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.onGoToAssistancePressed()
    }
}
