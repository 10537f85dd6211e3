/*
 * Like ProgramWizardView_MaxLiftsLambda4 but aimed at maxLiftsLambda6: a TextFieldValue callback
 * that also passes the focus requester state and the OHP, bench press and deadlift weight states.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

class ProgramWizardView_MaxLiftsLambda6(
    @JvmField val `$focusRequester`: MutableState<FocusRequester>,
    @JvmField val `$weightOhp`: MutableState<String>,
    @JvmField val `$weightBenchPress`: MutableState<String>,
    @JvmField val `$weightDeadlift`: MutableState<String>,
) : Function1<TextFieldValue, Unit> {
    /**
     * Arguments follow field order; keep that order in step with maxLiftsLambda6's parameter list
     * when editing either.
     */
    override fun invoke(it: TextFieldValue): Unit = maxLiftsLambda6(`$focusRequester`, `$weightOhp`, `$weightBenchPress`, `$weightDeadlift`, it)
}
