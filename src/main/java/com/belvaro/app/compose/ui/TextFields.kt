/*
 * Material outlined text fields and a plain text field for Compose, each keeping its text as
 * TextFieldValue state and handing rendering to a matching content composable with a focus
 * requester, focus manager, keyboard controller and coroutine scope. The number fields sit on top
 * of SLOutlinedTextField and turn raw text into a Double or Int before calling back. The code and
 * email variants start with the cursor at the end of the text. Each field can ask for focus once,
 * right after it first enters composition.
 */
package com.belvaro.app.compose.ui

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.belvaro.app.R
import kotlin.math.max

/**
 * Decimal field whose callback gets a parsed Double rather than text; input that does not parse
 * produces no callback.
 */
@Composable
fun SLOutlinedDecimalNumberTextField(
    modifier: Modifier,
    text: String = "0.0",
    allowNegative: Boolean,
    requestFocus: Boolean = true,
    isError: Boolean = true,
    imeAction: ImeAction,
    onValueChange: (Double) -> Unit
) {
    // The remember keys keep the same parsing lambda across recompositions and replace it only
    // when allowNegative or the caller's callback changes.
    SLOutlinedTextField(
        modifier = modifier,
        text = text,
        requestFocus = requestFocus,
        isError = isError,
        keyboardType = KeyboardType.Decimal,
        imeAction = imeAction,
        onValueChange = remember(allowNegative, onValueChange) {
            { newValue ->
                val number = newValue.text.toDoubleOrNull()

                if (number != null) {
                    // With allowNegative false, negatives are clamped: "-3.5" parses to -3.5 and
                    // max(0.0, -3.5) sends 0.0, while "2.5" is sent unchanged.
                    onValueChange(if (!allowNegative) max(0.0, number) else number)
                }
            }
        }
    )
}

/**
 * Integer field fed by an Int value, whose callback gets a parsed Int.
 */
@Composable
fun SLOutlinedIntegerNumberTextField(
    modifier: Modifier,
    value: Int = 0,
    requestFocus: Boolean = true,
    label: String? = null,
    isError: Boolean = true,
    imeAction: ImeAction,
    onValueChange: (Int) -> Unit,
) {
    // The text comes from value.toString(), so a new value from the caller changes the text key
    // and resets the field's remembered state.
    SLOutlinedTextField(
        modifier = modifier,
        text = value.toString(),
        requestFocus = requestFocus,
        isError = isError,
        keyboardType = KeyboardType.Number,
        imeAction = imeAction,
        label = label,
        onValueChange = remember(onValueChange) {
            { newValue ->
                val number = newValue.text.toIntOrNull()

                // toIntOrNull returns null for empty text, a lone "-" or a number outside the Int
                // range such as "3000000000", and in those cases no callback is made.
                if (number != null) {
                    onValueChange(number)
                }
            }
        }
    )
}

/**
 * General outlined field that passes every raw TextFieldValue edit straight to the caller.
 */
@Composable
fun SLOutlinedTextField(
    modifier: Modifier,
    text: String = "",
    requestFocus: Boolean = false,
    isError: Boolean = false,
    singleLine: Boolean = true,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    label: String? = null,
    textAlign: TextAlign = TextAlign.Start,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // Keyed on text, so when the caller supplies different text the local state is rebuilt from
    // it, with the default selection putting the cursor at index 0.
    val tfv = remember(text) { mutableStateOf(TextFieldValue(text)) }
    val requester = remember { FocusRequester() }
    val fm = LocalFocusManager.current
    val kc = LocalSoftwareKeyboardController.current
    val cs = rememberCoroutineScope()
    // Built again on each recomposition from the current theme: primary colors the selection
    // handles and secondary the selection background.
    val tsc = TextSelectionColors(
        handleColor = MaterialTheme.colors.primary,
        backgroundColor = MaterialTheme.colors.secondary,
    )

    // The selection colors apply only to the content composable inside this provider.
    CompositionLocalProvider(
        values = arrayOf(LocalTextSelectionColors provides tsc),
        content = @Composable {
            // The isError flag is passed on as selectAllOnFocus.
            SLOutlinedTextFieldContent(
                modifier = modifier,
                requester = requester,
                selectAllOnFocus = isError,
                tfv = tfv,
                coroutineScope = cs,
                keyboardController = kc,
                keyboardType = keyboardType,
                imeAction = imeAction,
                fm = fm,
                textAlign = textAlign,
                onValueChange = onValueChange,
                singleLine = singleLine,
                label = label
            )
        }
    )

    // Keyed on Unit, so the effect runs only when the field first enters composition; a later
    // change to requestFocus does not request focus again.
    LaunchedEffect(
        key1 = Unit,
        block = remember(requestFocus) {
            {
                if (requestFocus) {
                    // Effects start after composition is applied, so the requester has already
                    // been handed to the content composable by this point.
                    requester.requestFocus()
                }
            }
        }
    )
}

/**
 * Outlined field for a code, with text keyboard, Done action and the code string resource as
 * default label.
 */
@Composable
fun SLOutlinedTextField_Code(
    modifier: Modifier,
    text: String = "",
    requestFocus: Boolean = false,
    isError: Boolean = true,
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    label: String? = stringResource(id = R.string.code),
    textAlign: TextAlign = TextAlign.Start,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // The selection is TextRange(text.length), which puts the cursor after the last character; for
    // "abc" that is TextRange(3).
    val tfv = remember(text) { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }
    val requester = remember { FocusRequester() }
    val fm = LocalFocusManager.current
    val kc = LocalSoftwareKeyboardController.current
    val cs = rememberCoroutineScope()
    val tsc = TextSelectionColors(
        handleColor = MaterialTheme.colors.primary,
        backgroundColor = MaterialTheme.colors.secondary,
    )

    CompositionLocalProvider(
        values = arrayOf(LocalTextSelectionColors provides tsc),
        content = @Composable {
            // Same wiring as SLOutlinedTextField, but rendering goes to the code-specific content
            // composable.
            SLOutlinedTextFieldCodeContent(
                modifier = modifier,
                requester = requester,
                selectAllOnFocus = isError,
                tfv = tfv,
                coroutineScope = cs,
                keyboardController = kc,
                keyboardType = keyboardType,
                imeAction = imeAction,
                fm = fm,
                textAlign = textAlign,
                onValueChange = onValueChange,
                singleLine = singleLine,
                label = label
            )
        }
    )

    // Runs once on first composition, like the other fields, whatever requestFocus later becomes.
    LaunchedEffect(
        key1 = Unit,
        block = remember(requestFocus) {
            {
                if (requestFocus) {
                    requester.requestFocus()
                }
            }
        }
    )
}

/**
 * Outlined field for an email address, with email keyboard, Done action and the email prompt
 * string as default label.
 */
@Composable
fun SLOutlinedTextField_Email(
    modifier: Modifier,
    text: String = "",
    requestFocus: Boolean = false,
    isError: Boolean = true,
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Email,
    imeAction: ImeAction = ImeAction.Done,
    label: String? = stringResource(id = R.string.enter_your_email),
    textAlign: TextAlign = TextAlign.Start,
    onValueChange: (TextFieldValue) -> Unit,
) {
    // The cursor starts at the end of any supplied address, and new text from the caller rebuilds
    // this state.
    val tfv = remember(text) { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }
    val requester = remember { FocusRequester() }
    val fm = LocalFocusManager.current
    val kc = LocalSoftwareKeyboardController.current
    val cs = rememberCoroutineScope()
    val tsc = TextSelectionColors(
        handleColor = MaterialTheme.colors.primary,
        backgroundColor = MaterialTheme.colors.secondary,
    )

    CompositionLocalProvider(
        values = arrayOf(LocalTextSelectionColors provides tsc),
        content = @Composable {
            // The email content composable receives isError as selectAllOnFocus, the same mapping
            // the other outlined fields use.
            SLOutlinedTextFieldEmailContent(
                modifier = modifier,
                requester = requester,
                selectAllOnFocus = isError,
                tfv = tfv,
                coroutineScope = cs,
                keyboardController = kc,
                keyboardType = keyboardType,
                imeAction = imeAction,
                fm = fm,
                textAlign = textAlign,
                onValueChange = onValueChange,
                singleLine = singleLine,
                label = label
            )
        }
    )

    // A one-time focus request on first composition, as in the other outlined fields.
    LaunchedEffect(
        key1 = Unit,
        block = remember(requestFocus) {
            {
                if (requestFocus) {
                    requester.requestFocus()
                }
            }
        }
    )
}

/**
 * Plain text field with a hint that reports its text as a String and can be disabled.
 */
@Composable
fun SLTextField(
    modifier: Modifier,
    hint: String,
    initialText: String,
    enabled: Boolean = true,
    requestFocus: Boolean = false,
    isError: Boolean = false,
    onValueChanged: (String) -> Unit
) {
    // Remembered without a key, so initialText is read only on first composition and later changes
    // to it do not replace what the user has typed.
    val tfv = remember { mutableStateOf(TextFieldValue(initialText)) }
    val requester = remember { FocusRequester() }
    val kc = LocalSoftwareKeyboardController.current
    val cs = rememberCoroutineScope()
    val fm = LocalFocusManager.current

    // Content inside gets onSurface at high alpha as its default content color rather than the
    // surrounding one.
    CompositionLocalProvider(
        values = arrayOf(
            LocalContentColor provides MaterialTheme.colors.onSurface
                .copy(alpha = ContentAlpha.high)
        ),
        content = @Composable {
            // Unlike the outlined fields, no keyboard type, IME action or selection colors are
            // supplied here.
            SLTextFieldContent(
                modifier = modifier,
                requester = requester,
                selectAllOnFocus = isError,
                coroutineScope = cs,
                keyboardController = kc,
                fm = fm,
                onValueChanged = onValueChanged,
                enabled = enabled,
                tfv = tfv,
                hint = hint
            )
        }
    )

    // Focus is requested at most once, when the field first enters composition.
    LaunchedEffect(
        key1 = Unit,
        block = remember(requestFocus) {
            {
                if(requestFocus) {
                    requester.requestFocus()
                }
            }
        }
    )
}
