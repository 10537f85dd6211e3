/*
 * Forwards each new title string to the activity's view model, acting as a one-argument
 * text-change callback.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

internal class ProgramWizardActivityContent11Lambda0(
    private val activity: ProgramWizardActivity,
) : Function1<String, Unit> {

    override operator fun invoke(p1: String) {
        this.activity.viewModel.onTitleChanged(
            newTitle = p1,
        )
    }
}
