/*
 * No-argument action that carries the focus requester state, the OHP and deadlift weight states
 * and the focus manager to maxLiftsLambda5.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

class ProgramWizardView_MaxLiftsLambda5(
    @JvmField val `$focusRequester`: MutableState<FocusRequester>,
    @JvmField val `$weightOhp`: MutableState<String>,
    @JvmField val `$weightDeadlift`: MutableState<String>,
    @JvmField val `$focusManager`: FocusManager,
) : Function0<Unit> {
    /**
     * The FocusManager is held directly rather than in a state, so its reference is fixed for the
     * lifetime of this instance.
     */
    override fun invoke(): Unit = maxLiftsLambda5(`$focusRequester`, `$weightOhp`, `$weightDeadlift`, `$focusManager`)
}
