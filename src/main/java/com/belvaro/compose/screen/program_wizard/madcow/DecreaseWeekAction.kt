/*
 * Zero-argument callback that forwards a week-decrease request to the activity's view model.
 */
package com.belvaro.compose.screen.program_wizard.madcow

internal class DecreaseWeekAction(
    private val activity: ProgramWizardMadcowActivity,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onWeekDecreased()
    }
}
