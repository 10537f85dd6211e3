/*
 * Forwards each new notes string to the activity's view model, acting as a one-argument
 * text-change callback.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

internal class ProgramWizardActivityContent11Lambda1(
    private val activity: ProgramWizardActivity,
) : Function1<String, Unit> {

    override operator fun invoke(p1: String) {
        this.activity.viewModel.onNotesChanged(
            newNotes = p1,
        )
    }
}
