/*
 * Bundles the focus requester state, the OHP, deadlift and squat weight states, the focus manager
 * and the next-screen callback into a no-argument action that forwards all six to
 * maxLiftsLambda15.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

class ProgramWizardView_MaxLiftsLambda15(
    @JvmField val `$focusRequester`: MutableState<FocusRequester>,
    @JvmField val `$weightOhp`: MutableState<String>,
    @JvmField val `$weightDeadlift`: MutableState<String>,
    @JvmField val `$focusManager`: FocusManager,
    @JvmField val `$onReadyForNextScreen`: (Boolean) -> Unit,
    @JvmField val `$weightSquat`: MutableState<String>,
) : Function0<Unit> {
    /**
     * Values go in field order, which must match maxLiftsLambda15's parameters.
     */
    override fun invoke(): Unit = maxLiftsLambda15(`$focusRequester`, `$weightOhp`, `$weightDeadlift`, `$focusManager`, `$onReadyForNextScreen`, `$weightSquat`)
}
