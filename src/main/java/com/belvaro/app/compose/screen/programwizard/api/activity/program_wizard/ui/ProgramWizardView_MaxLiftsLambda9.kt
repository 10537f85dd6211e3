/*
 * Wraps the $next1RM action so that invoking this instance passes it to maxLiftsLambda9.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

class ProgramWizardView_MaxLiftsLambda9(
    @JvmField val `$next1RM`: () -> Unit,
) : Function0<Unit> {
    override fun invoke(): Unit = maxLiftsLambda9(`$next1RM`)
}
