/*
 * Zero-argument callback that forwards the start-program press to the activity's view model.
 */
package com.belvaro.compose.screen.program_wizard.madcow

internal class StartProgramAction(
    private val activity: ProgramWizardMadcowActivity,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onStartProgramPressed()
    }
}
