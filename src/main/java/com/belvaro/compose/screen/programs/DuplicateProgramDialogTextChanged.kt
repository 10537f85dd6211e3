/*
 * Each edit copies the text into enteredName and recomputes isSaveEnabled from it, so " A" enables
 * saving while an empty or blank name disables it.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class DuplicateProgramDialogTextChanged(
    private val enteredName: MutableState<String>,
    private val isSaveEnabled: MutableState<Boolean>,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        enteredName.value = it.text
        isSaveEnabled.value = it.text.isNotBlank()
    }
}
