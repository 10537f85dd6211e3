/*
 * Mirrors each edit of the name field into shared state and flags whether saving is allowed.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class DuplicateProgramNameListener(
        private val enteredName: MutableState<String>,
        private val isSaveEnabled: MutableState<Boolean>
    ) : (TextFieldValue) -> Unit {

        override fun invoke(value: TextFieldValue) {
            enteredName.value = value.text
            // Saving turns on once any non-whitespace character appears, e.g. " a" enables it.
            isSaveEnabled.value = value.text.isNotBlank()
        }
    }
