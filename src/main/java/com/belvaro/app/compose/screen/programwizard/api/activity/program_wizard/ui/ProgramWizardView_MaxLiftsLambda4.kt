/*
 * Turns a TextFieldValue change into a call to maxLiftsLambda4, with the focus requester state and
 * the squat, deadlift and bench press weight states captured at construction.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

class ProgramWizardView_MaxLiftsLambda4(
    @JvmField val `$focusRequester`: MutableState<FocusRequester>,
    @JvmField val `$weightSquat`: MutableState<String>,
    @JvmField val `$weightDeadlift`: MutableState<String>,
    @JvmField val `$weightBenchPress`: MutableState<String>,
) : Function1<TextFieldValue, Unit> {
    /**
     * The whole TextFieldValue is passed, not only its text, so selection and composition data
     * reach maxLiftsLambda4 too.
     */
    override fun invoke(it: TextFieldValue): Unit = maxLiftsLambda4(`$focusRequester`, `$weightSquat`, `$weightDeadlift`, `$weightBenchPress`, it)
}
