/*
 * Captures an ExerciseRpe, two callbacks and an Int, and passes them unchanged to rpeDialogRestart
 * along with each Composer and Int it is invoked with.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer
import com.belvaro.app.core2.api.program_generator.ExerciseRpe

internal class DialogsLambda1(
    private val rpe: ExerciseRpe,
    private val onValueChange: (ExerciseRpe?) -> Unit,
    private val onDismiss: () -> Unit,
    private val number: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        rpeDialogRestart(rpe, onValueChange, onDismiss, number, p1, p2)
    }
}
