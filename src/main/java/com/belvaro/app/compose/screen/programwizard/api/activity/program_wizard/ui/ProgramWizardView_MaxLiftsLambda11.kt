/*
 * Adapts maxLiftsLambda11 to a no-argument function type; it captures nothing.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

class ProgramWizardView_MaxLiftsLambda11 : Function0<Unit> {
    override fun invoke(): Unit = maxLiftsLambda11()
}
