package com.belvaro.compose.screen.program_wizard.madcow

import androidx.compose.runtime.MutableState

/**
 * Shows or hides the wizard's dialogs. Each dialog's state is created in the activity's content
 * and handed to the callbacks that open it.
 */
internal object ProgramWizardMadcowDialogState {

    /**
     * Writing the state recomposes whatever reads it, so false closes the dialog the same way true
     * opens it.
     */
    fun setOnRampDialogShowing(isOnRampDialogShowing: MutableState<Boolean>, isShowing: Boolean) {
        isOnRampDialogShowing.value = isShowing
    }

    /**
     * Same rule as the on-ramp dialog: one state per dialog, and closing is just false.
     */
    fun setDiscardChangesDialogShowing(isDiscardChangesDialogShowing: MutableState<Boolean>, isShowing: Boolean) {
        isDiscardChangesDialogShowing.value = isShowing
    }
}
