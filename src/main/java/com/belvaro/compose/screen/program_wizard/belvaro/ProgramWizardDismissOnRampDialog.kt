/*
 * Closure that hides the on-ramp dialog by clearing the shared flag it was given.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import androidx.compose.runtime.MutableState

class ProgramWizardDismissOnRampDialog(private val onRampDialogShowing: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        onRampDialogShowing.value = false
    }
}
