/*
 * Asks ProgramWizardMadcowDialogState to set the passed discard-changes flag to true; the flag
 * itself lives in the caller's MutableState.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.MutableState

internal class ProgramWizardMadcowShowDiscardChangesDialog(
    private val isDiscardChangesDialogShowing: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        ProgramWizardMadcowDialogState.setDiscardChangesDialogShowing(isDiscardChangesDialogShowing, true)
    }
}
