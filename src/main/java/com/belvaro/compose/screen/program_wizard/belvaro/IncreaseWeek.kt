/*
 * No-argument callback that forwards a week-increase request to the activity's view model.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

internal class IncreaseWeek(
    private val activity: ProgramWizardBelvaroActivity,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onWeekIncreased()
    }
}
