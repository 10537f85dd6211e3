/*
 * Holds three nullable RPE states and exposes them as an ExerciseRpe callback that forwards the
 * chosen value with all three states to maxLiftsLambda12.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState
import com.belvaro.app.core2.api.program_generator.ExerciseRpe

class ProgramWizardView_MaxLiftsLambda12(
    @JvmField val `$rpeOhp`: MutableState<ExerciseRpe?>,
    @JvmField val `$rpeBenchPress`: MutableState<ExerciseRpe?>,
    @JvmField val `$rpeDeadlift`: MutableState<ExerciseRpe?>,
) : Function1<ExerciseRpe, Unit> {
    /**
     * The argument is a non-null ExerciseRpe even though the captured states accept null.
     */
    override fun invoke(it: ExerciseRpe): Unit = maxLiftsLambda12(`$rpeOhp`, `$rpeBenchPress`, `$rpeDeadlift`, it)
}
