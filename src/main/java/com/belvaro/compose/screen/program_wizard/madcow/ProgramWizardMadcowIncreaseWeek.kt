/*
 * Click handler that forwards a week-increase press to the view model, holding no state itself.
 */
package com.belvaro.compose.screen.program_wizard.madcow

internal class ProgramWizardMadcowIncreaseWeek(
    private val activity: ProgramWizardMadcowActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.onWeekIncreased()
    }
}
