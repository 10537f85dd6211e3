/*
 * Handles each boolean finish signal: on true it sets the wizard activity's result to OK and
 * closes it, and on false it does nothing.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import android.app.Activity

internal class FinishSignalCollector(
    private val activity: ProgramWizardActivity,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(shouldFinish: Boolean) {
        if (shouldFinish) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
