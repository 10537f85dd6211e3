/*
 * Zero-argument callback that forwards a week-increase request to the activity's view model.
 */
package com.belvaro.compose.screen.program_wizard.madcow

internal class IncreaseWeekAction(
    private val activity: ProgramWizardMadcowActivity,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onWeekIncreased()
    }
}
