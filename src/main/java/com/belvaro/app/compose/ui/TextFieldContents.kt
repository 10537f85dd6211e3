package com.belvaro.app.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Field contents of the text fields in TextFields.kt. Each field there keeps its own text state,
// focus requester and coroutine scope and passes them in here. The flag the fields pass as isError
// selects the whole text when the field gains focus, so typing replaces the shown value (the
// number fields turn it on by default); here it is named selectAllOnFocus.

/**
 * Applies the focus behaviour: select all on focus (after a short pause, so the selection lands
 * after the field has handled the focus change) and hide the keyboard when focus leaves.
 */
private fun Modifier.slFieldFocus(
    requester: FocusRequester,
    selectAllOnFocus: Boolean,
    tfv: MutableState<TextFieldValue>,
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
): Modifier = this
    .focusRequester(requester)
    .onFocusChanged { focusState ->
        if (selectAllOnFocus && focusState.isFocused) {
            // Launched in the field's own scope. The selection is set 50 ms later even if focus
            // has left by then, and it spans the text as it is at that moment, e.g. "12.5" gives
            // TextRange(0, 4).
            coroutineScope.launch {
                delay(50)
                tfv.value = tfv.value.copy(selection = TextRange(0, tfv.value.text.length))
            }
        }
        // Runs for every unfocused state, so Next and Previous also hide the keyboard as focus
        // leaves this field. Nothing here shows it again when another field gains focus.
        if (!focusState.isFocused) keyboardController?.hide()
    }

/**
 * Done clears focus (which hides the keyboard), Next and Previous move focus.
 */
private fun slKeyboardActions(imeAction: ImeAction, fm: FocusManager) = KeyboardActions(onAny = {
    when (imeAction) {
        // Only Done, Next and Previous do anything; other actions, such as Search or Send, are
        // ignored. Clearing focus reaches the unfocused branch of slFieldFocus, which hides the
        // keyboard.
        ImeAction.Done -> fm.clearFocus()
        ImeAction.Next -> fm.moveFocus(FocusDirection.Next)
        ImeAction.Previous -> fm.moveFocus(FocusDirection.Previous)
        else -> {}
    }
})

/**
 * Shared body of the outlined fields; the variants differ only in text style and shape. A null
 * label leaves the label slot empty instead of showing an empty Text.
 */
@Composable
private fun SLOutlinedFieldContent(
    modifier: Modifier,
    requester: FocusRequester,
    selectAllOnFocus: Boolean,
    tfv: MutableState<TextFieldValue>,
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    fm: FocusManager,
    textAlign: TextAlign,
    onValueChange: (TextFieldValue) -> Unit,
    singleLine: Boolean,
    label: String?,
    textStyle: TextStyle,
    shape: Shape,
) {
    // Local state is updated before the caller is told, so the caller sees the value the field
    // will show.
    OutlinedTextField(
        value = tfv.value,
        onValueChange = { newValue ->
            tfv.value = newValue
            onValueChange(newValue)
        },
        modifier = modifier.slFieldFocus(requester, selectAllOnFocus, tfv, coroutineScope, keyboardController),
        textStyle = textStyle.copy(textAlign = textAlign),
        label = label?.let { { Text(it) } },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = slKeyboardActions(imeAction, fm),
        singleLine = singleLine,
        shape = shape,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            cursorColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            focusedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            unfocusedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        )
    )
}

/**
 * Content of SLOutlinedTextField: body text in the theme's small shape.
 */
@Composable
internal fun SLOutlinedTextFieldContent(
    modifier: Modifier,
    requester: FocusRequester,
    selectAllOnFocus: Boolean,
    tfv: MutableState<TextFieldValue>,
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    fm: FocusManager,
    textAlign: TextAlign,
    onValueChange: (TextFieldValue) -> Unit,
    singleLine: Boolean,
    label: String?,
) {
    // Arguments are positional and must follow SLOutlinedFieldContent's parameter order.
    // selectAllOnFocus and singleLine are both Boolean, so swapping them would still compile.
    SLOutlinedFieldContent(
        modifier, requester, selectAllOnFocus, tfv, coroutineScope, keyboardController, keyboardType, imeAction, fm,
        textAlign, onValueChange, singleLine, label,
        textStyle = MaterialTheme.typography.body1,
        shape = MaterialTheme.shapes.small,
    )
}

/**
 * Content of SLOutlinedTextField_Code: button-style text in a 16dp rounded outline.
 */
@Composable
internal fun SLOutlinedTextFieldCodeContent(
    modifier: Modifier,
    requester: FocusRequester,
    selectAllOnFocus: Boolean,
    tfv: MutableState<TextFieldValue>,
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    fm: FocusManager,
    textAlign: TextAlign,
    onValueChange: (TextFieldValue) -> Unit,
    singleLine: Boolean,
    label: String?,
) {
    SLOutlinedFieldContent(
        modifier, requester, selectAllOnFocus, tfv, coroutineScope, keyboardController, keyboardType, imeAction, fm,
        textAlign, onValueChange, singleLine, label,
        textStyle = MaterialTheme.typography.button,
        shape = RoundedCornerShape(16.dp),
    )
}

/**
 * Content of SLOutlinedTextField_Email: the same look as the code field.
 */
@Composable
internal fun SLOutlinedTextFieldEmailContent(
    modifier: Modifier,
    requester: FocusRequester,
    selectAllOnFocus: Boolean,
    tfv: MutableState<TextFieldValue>,
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    fm: FocusManager,
    textAlign: TextAlign,
    onValueChange: (TextFieldValue) -> Unit,
    singleLine: Boolean,
    label: String?,
) {
    // Same style and shape as the code field but written out separately, so changing one does not
    // change the other.
    SLOutlinedFieldContent(
        modifier, requester, selectAllOnFocus, tfv, coroutineScope, keyboardController, keyboardType, imeAction, fm,
        textAlign, onValueChange, singleLine, label,
        textStyle = MaterialTheme.typography.button,
        shape = RoundedCornerShape(16.dp),
    )
}

/**
 * Content of SLTextField: a plain single-line field with the hint shown while it is empty. Done
 * moves focus down; only the text is reported to the caller.
 */
@Composable
internal fun SLTextFieldContent(
    modifier: Modifier,
    requester: FocusRequester,
    selectAllOnFocus: Boolean,
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    fm: FocusManager,
    onValueChanged: (String) -> Unit,
    enabled: Boolean,
    tfv: MutableState<TextFieldValue>,
    hint: String,
) {
    // onValueChange also fires for cursor and selection moves, so onValueChanged can receive the
    // same text again. No keyboardOptions are set here, and onDone moves focus down instead of
    // clearing it.
    BasicTextField(
        value = tfv.value,
        onValueChange = { newValue ->
            tfv.value = newValue
            onValueChanged(newValue.text)
        },
        modifier = modifier.slFieldFocus(requester, selectAllOnFocus, tfv, coroutineScope, keyboardController),
        enabled = enabled,
        singleLine = true,
        textStyle = MaterialTheme.typography.body1.copy(
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        ),
        cursorBrush = SolidColor(MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)),
        keyboardActions = KeyboardActions(onDone = { fm.moveFocus(FocusDirection.Down) }),
        decorationBox = { innerTextField ->
            Box {
                // The hint is drawn over the input in the same Box, filling it and centred
                // vertically. It shows only while the text is empty, so the first typed character
                // hides it.
                innerTextField()
                if (tfv.value.text.isEmpty()) {
                    Text(
                        modifier = Modifier
                            .matchParentSize()
                            .wrapContentHeight(align = Alignment.CenterVertically),
                        text = hint,
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
        },
    )
}
