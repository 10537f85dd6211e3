/*
 * Forwards a newly chosen on-ramp value to the view model, then hides the on-ramp dialog through
 * the shared flag.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.MutableState

class ProgramWizardOnRampChangedHandler(private val activity: ProgramWizardBelvaroActivity, private val onRampDialogShowing: MutableState<Boolean>): (Int) -> Unit {
    override fun invoke(onRamp: Int) {
        activity.viewModel.onOnRampChanged(onRamp)
        onRampDialogShowing.value = false
    }
}
