/*
 * Keeps the workout name and save flag in step on every edit, with save enabled only for text that
 * has a non-whitespace character.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class RenameWorkoutDialogTextChanged(
    private val enteredName: MutableState<String>,
    private val isSaveEnabled: MutableState<Boolean>,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        enteredName.value = it.text
        isSaveEnabled.value = it.text.isNotBlank()
    }
}
