/*
 * Boolean callback that forwards the unit toggle, generator params and an Android Context to
 * maxLiftsLambda8 together with the Boolean received.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import android.content.Context
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

class ProgramWizardView_MaxLiftsLambda8(
    @JvmField val `$toggleUnits`: (Boolean) -> Unit,
    @JvmField val `$params`: ExerciseGeneratorParams,
    @JvmField val `$context`: Context,
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean): Unit = maxLiftsLambda8(`$toggleUnits`, `$params`, `$context`, it)
}
