/*
 * Shows a single-line text field for renaming a program inside a dialog, wrapped in an object
 * usable as a composable lambda. Each edit writes the text into enteredName and recomputes
 * isSaveEnabled. Both states are owned by the caller, which can read them to run and gate its save
 * action.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.ui.SLOutlinedTextField

internal class RenameProgramDialogContent(
    private val initialName: String,
    private val enteredName: MutableState<String>,
    private val isSaveEnabled: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Save is enabled only when the text has a non-whitespace character: "  " gives false and
        // " A" gives true. Before the first edit neither state is touched, so their starting
        // values come from the caller.
        SLOutlinedTextField(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            text = initialName,
            singleLine = true,
            requestFocus = true,
            isError = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
            onValueChange = {
                enteredName.value = it.text
                isSaveEnabled.value = it.text.isNotBlank()
            },
        )
    }
}
