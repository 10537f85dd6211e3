/*
 * Close action that ends the whole wizard by finishing its activity.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

internal class FinishActivity(
    private val activity: ProgramWizardBelvaroActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
