/*
 * On each edit, stores the field's text as the program name and enables save only if it has a
 * non-whitespace character, so "  " keeps save off.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class CreateProgramDialogTextChanged(
    private val enteredName: MutableState<String>,
    private val isSaveEnabled: MutableState<Boolean>,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        enteredName.value = it.text
        isSaveEnabled.value = it.text.isNotBlank()
    }
}
