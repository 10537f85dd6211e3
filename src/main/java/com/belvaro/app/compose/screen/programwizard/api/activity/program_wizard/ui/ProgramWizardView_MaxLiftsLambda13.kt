/*
 * Captures only the squat RPE state and, when invoked with no arguments, hands that state to
 * maxLiftsLambda13.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState
import com.belvaro.app.core2.api.program_generator.ExerciseRpe

class ProgramWizardView_MaxLiftsLambda13(
    @JvmField val `$rpeSquat`: MutableState<ExerciseRpe?>,
) : Function0<Unit> {
    override fun invoke(): Unit = maxLiftsLambda13(`$rpeSquat`)
}
