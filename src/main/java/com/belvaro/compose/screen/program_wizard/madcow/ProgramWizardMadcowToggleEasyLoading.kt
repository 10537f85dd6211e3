/*
 * Click handler that forwards an easy-loading toggle to the view model, holding no state itself.
 */
package com.belvaro.compose.screen.program_wizard.madcow

internal class ProgramWizardMadcowToggleEasyLoading(
    private val activity: ProgramWizardMadcowActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.onEasyLoadingToggled()
    }
}
