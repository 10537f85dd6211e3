/*
 * Renders a single-line name field for a new program and writes each edit into two caller-owned
 * states: the entered text and whether saving is allowed. The composable only writes these states
 * and never reads them.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.belvaro.app.compose.ui.SLOutlinedTextField

@Composable
fun CreateProgramDialogContent(
    enteredName: MutableState<String>,
    isSaveEnabled: MutableState<Boolean>,
) {
    // The label is empty and the field takes focus when shown. The Done action only sets the
    // keyboard's action key.
    SLOutlinedTextField(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        label = "",
        requestFocus = true,
        singleLine = true,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done,
        onValueChange = remember {
            { text: TextFieldValue ->
                enteredName.value = text.text
                // Save is enabled only while the name has a non-whitespace character: "   "
                // disables it and " a" enables it.
                isSaveEnabled.value = text.text.isNotBlank()
            }
        },
    )
}
