/*
 * Renders the name field of the duplicate-program dialog, with initialName shown as the field's
 * label. Each edit is written into the caller-owned enteredName and isSaveEnabled states, which
 * this composable only writes.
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
fun DuplicateProgramDialogContent(
    initialName: String,
    enteredName: MutableState<String>,
    isSaveEnabled: MutableState<Boolean>,
) {
    // Apart from the label, the setup matches the create dialog: the field takes focus, is
    // single-line and shows Done as the keyboard action.
    SLOutlinedTextField(
        modifier = Modifier
            .padding(vertical = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        label = initialName,
        requestFocus = true,
        singleLine = true,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done,
        onValueChange = remember {
            { text: TextFieldValue ->
                enteredName.value = text.text
                // A blank or whitespace-only entry disables Save. The initialName label does not
                // count as entered text.
                isSaveEnabled.value = text.text.isNotBlank()
            }
        },
    )
}
