/*
 * Packages a unit-toggle callback and generator params as a Boolean-taking function; each call
 * hands both, plus the Boolean, to maxLiftsLambda0.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

class ProgramWizardView_MaxLiftsLambda0(
    @JvmField val `$toggleUnits`: (Boolean) -> Unit,
    @JvmField val `$params`: ExerciseGeneratorParams,
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean): Unit = maxLiftsLambda0(`$toggleUnits`, `$params`, it)
}
