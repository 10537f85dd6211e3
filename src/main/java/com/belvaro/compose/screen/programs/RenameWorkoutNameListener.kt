/*
 * Copies the edited workout name into shared state and enables saving only while the name holds
 * visible characters.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class RenameWorkoutNameListener(
        private val enteredName: MutableState<String>,
        private val isSaveEnabled: MutableState<Boolean>
    ) : (TextFieldValue) -> Unit {

        override fun invoke(value: TextFieldValue) {
            enteredName.value = value.text
            // A blank entry such as "" or "  " disables saving.
            isSaveEnabled.value = value.text.isNotBlank()
        }
    }
