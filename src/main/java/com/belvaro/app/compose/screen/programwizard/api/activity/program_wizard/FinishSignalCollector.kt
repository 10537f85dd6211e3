package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

internal class FinishSignalCollector(
    private val activity: ProgramWizardActivity,
) : suspend (Boolean) -> Unit {

    /**
     * A false signal is ignored, so only true closes the wizard.
     */
    override suspend fun invoke(shouldFinish: Boolean) {
        if (shouldFinish) {
            // -1 equals Activity.RESULT_OK, which reports success to the caller.
            activity.setResult(-1)
            activity.finish()
        }
    }
}
