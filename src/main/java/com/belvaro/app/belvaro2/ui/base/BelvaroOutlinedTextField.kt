/*
 * Wraps a Material outlined text field that keeps its own TextFieldValue, starts with the caret
 * after initialText, and passes every edit to the caller's onValueChange. When the field gains
 * focus it can select all of its text, then shows the soft keyboard after a short delay. Any IME
 * action either clears focus (Done) or moves it to the next field. If requestFocus is true, focus
 * is requested once after the first composition through the same FocusRequester that the modifier
 * chain attaches.
 */
package com.belvaro.app.belvaro2.ui.base

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belvaro.app.belvaro2.theme.BelvaroTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun BelvaroOutlinedTextField(
    modifier: Modifier,
    initialText: String,
    requestFocus: Boolean,
    selectAllOnFocus: Boolean,
    singleLine: Boolean,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    label: String?,
    textAlign: TextAlign,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // Keyed on initialText, so a new initialText from the caller throws away local edits and
    // starts over; for example, "abc" gives TextRange(3), which puts the caret after the c.
    var state by remember(initialText) {
        mutableStateOf(
            TextFieldValue(
                text = initialText,
                selection = TextRange(initialText.length),
            )
        )
    }
    // This one instance is both bound by the focusRequester modifier and used by the
    // LaunchedEffect below, so it must survive recomposition.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // Rebuilt on every recomposition; the handle and the selection highlight both use the theme's
    // primary color.
    val selectionColors = TextSelectionColors(
        handleColor = BelvaroTheme.colors.primary,
        backgroundColor = BelvaroTheme.colors.primary,
    )

    // Only this field's subtree sees these selection colors.
    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
        OutlinedTextField(
            modifier = modifier
                .focusRequester(focusRequester)
                .onFocusChanged {
                    if (it.hasFocus) {
                        /**
                         * 1. selectAllOnFocus이면 포커스를 받을 때 전체 텍스트를 선택
                         * 2. keyboard가 show 될 때는 조금 딜레이를 두고 show 되도록
                         */
                        if (selectAllOnFocus) {
                            // Only the selection changes and the text stays the same, so "hello"
                            // becomes 0..5. This update is not sent to the caller's onValueChange,
                            // so the caller sees the new selection only with the next edit.
                            state = state.copy(
                                selection = TextRange(
                                    start = 0,
                                    end = state.text.length
                                )
                            )
                        }
                        // Runs in the composable's scope, so if the field leaves composition
                        // within the 100 ms the show call never happens; a null keyboardController
                        // also shows nothing.
                        coroutineScope.launch {
                            delay(100)
                            keyboardController?.show()
                        }
                    }
                },
            value = state,
            onValueChange = {
                state = it
                onValueChange(it)
            },
            textStyle = BelvaroTheme.typography.button.copy(
                textAlign = textAlign,
            ),
            singleLine = singleLine,
            label = {
                if (label != null) {
                    // The label lambda is always passed in, but it draws text only when label is
                    // non-null.
                    Text(
                        text = label,
                        color = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                        style = BelvaroTheme.typography.caption,
                    )
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction,
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    if (imeAction == ImeAction.Done) {
                        // Because onAny is used, every IME action arrives here; Done drops focus
                        // from the field.
                        focusManager.clearFocus()
                    } else {
                        // Every other action, such as Next, Search or Go, moves focus to the next
                        // focusable element.
                        focusManager.moveFocus(FocusDirection.Next)
                    }
                }
            ),
            shape = RoundedCornerShape(size = 16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                cursorColor = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                focusedBorderColor = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                unfocusedBorderColor = BelvaroTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            )
        )
    }

    // The Unit key means this runs once per entry into composition, so changing requestFocus later
    // has no effect. It runs after composition, once the focusRequester modifier is attached, so
    // requestFocus has a target.
    LaunchedEffect(Unit) {
        if (requestFocus) {
            focusRequester.requestFocus()
        }
    }
}

@Preview(name = "BelvaroOutlinedTextField")
@Composable
fun PreviewBelvaroOutlinedTextField() {
    BelvaroTheme {
    }
}
