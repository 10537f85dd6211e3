/*
 * No-argument action forwarding the focus requester state and the squat and bench press weight
 * states to maxLiftsLambda7.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * Each field is a MutableState, so maxLiftsLambda7 sees current values at call time, not those
 * present at construction.
 */
class ProgramWizardView_MaxLiftsLambda7(
    @JvmField val `$focusRequester`: MutableState<FocusRequester>,
    @JvmField val `$weightSquat`: MutableState<String>,
    @JvmField val `$weightBenchPress`: MutableState<String>,
) : Function0<Unit> {
    override fun invoke(): Unit = maxLiftsLambda7(`$focusRequester`, `$weightSquat`, `$weightBenchPress`)
}
