/*
 * Asks ProgramWizardMadcowDialogState to set the passed on-ramp flag to true; the flag itself
 * lives in the caller's MutableState.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.MutableState

internal class ProgramWizardMadcowShowOnRampDialog(
    private val isOnRampDialogShowing: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        ProgramWizardMadcowDialogState.setOnRampDialogShowing(isOnRampDialogShowing, true)
    }
}
