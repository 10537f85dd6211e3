/*
 * Copies typed text into the shared name state and keeps saving enabled only while that text is
 * not blank.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class CreateProgramNameListener(
        private val enteredName: MutableState<String>,
        private val isSaveEnabled: MutableState<Boolean>
    ) : (TextFieldValue) -> Unit {

        override fun invoke(value: TextFieldValue) {
            enteredName.value = value.text
            // Text of only whitespace, such as three spaces, still updates the name but disables
            // saving.
            isSaveEnabled.value = value.text.isNotBlank()
        }
    }
