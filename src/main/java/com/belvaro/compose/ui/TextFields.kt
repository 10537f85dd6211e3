/*
 * Builds single-line Compose text inputs that keep their own editable text state and report edits
 * to the caller through callbacks. The two number fields wrap SLOutlinedTextField: they parse each
 * edit and forward only values that parse. The code and email fields repeat the same
 * outlined-field logic with fixed labels, a rounded shape and a caret placed at the end of the
 * initial text. SLTextField is a borderless variant that draws a hint while its text is empty.
 * Each field can request focus once on first composition, select all its text shortly after
 * gaining focus, and hide the soft keyboard when focus leaves.
 */
package com.belvaro.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import kotlin.math.max
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Decimal input whose callback fires only for text that parses as a Double, so text such as "" or
 * "-" stays visible in the field but is never reported. With allowNegativeValue false, a negative
 * parse is reported as 0.0 while the typed text is left as it is: "-2.5" still shows in the field,
 * but the caller receives 0.0.
 */
@Composable
fun SLOutlinedDecimalNumberTextField(
  modifier: Modifier,
  initialValue: String = "0.0",
  allowNegativeValue: Boolean,
  requestFocus: Boolean = true,
  selectAllOnFocus: Boolean = true,
  imeAction: ImeAction,
  onValueChange: (Double) -> Unit,
) {
  // The TextFieldValue callback also fires when only the selection moves, so the same parsed
  // number can be reported several times with no change in text.
  SLOutlinedTextField(
    modifier = modifier,
    initialText = initialValue,
    requestFocus = requestFocus,
    selectAllOnFocus = selectAllOnFocus,
    keyboardType = KeyboardType.Decimal,
    imeAction = imeAction,
    onValueChange = { value ->
      value
        .text
        .toDoubleOrNull()
        ?.let { double ->
          val newDouble = run {
            if (allowNegativeValue) double
            else max(0.0, double)
          }
          onValueChange(newDouble)
        }
    },
  )
}

/**
 * Integer input that reports each edit toIntOrNull accepts. Text outside the Int range, such as
 * "3000000000", or a lone "-" parses to null and is not reported. Unlike the decimal field, it
 * forwards an optional label and puts no floor on negative values.
 */
@Composable
fun SLOutlinedIntegerNumberTextField(
  modifier: Modifier,
  initialValue: Int = 0,
  requestFocus: Boolean = true,
  label: String? = null,
  selectAllOnFocus: Boolean = true,
  imeAction: ImeAction,
  onValueChange: (Int) -> Unit,
) {
  SLOutlinedTextField(
    modifier = modifier,
    initialText = initialValue.toString(),
    requestFocus = requestFocus,
    selectAllOnFocus = selectAllOnFocus,
    keyboardType = KeyboardType.Number,
    imeAction = imeAction,
    label = label,
    onValueChange = { value -> value.text.toIntOrNull()?.let(onValueChange) },
  )
}

/**
 * Outlined text field that stores each new TextFieldValue in its own state before passing it,
 * selection included, to onValueChange. The label slot is always supplied but stays empty when
 * label is null.
 */
@Composable
fun SLOutlinedTextField(
  modifier: Modifier,
  initialText: String = "",
  requestFocus: Boolean = false,
  selectAllOnFocus: Boolean = false,
  singleLine: Boolean = true,
  keyboardType: KeyboardType,
  imeAction: ImeAction,
  label: String? = null,
  textAlign: TextAlign = TextAlign.Start,
  onValueChange: (TextFieldValue) -> Unit,
) {
  // Keyed on initialText, so passing a different initialText rebuilds the state and drops whatever
  // the user typed along with the selection. The default selection puts the caret at the start of
  // the text.
  val textState = remember(initialText) {
    mutableStateOf(
      TextFieldValue(
        text = initialText,
      )
    )
  }

  // Remembered so the same requester stays attached through the modifier below across
  // recompositions; the LaunchedEffect at the end calls it.
  val focusRequester = remember { FocusRequester() }

  val focusManager = LocalFocusManager.current
  val keyboardController = LocalSoftwareKeyboardController.current

  val coroutineScope = rememberCoroutineScope()

  // Selection handles take the primary colour and the highlighted range the secondary colour, only
  // inside this field.
  CompositionLocalProvider(
    LocalTextSelectionColors provides TextSelectionColors(
      handleColor = MaterialTheme.colors.primary,
      backgroundColor = MaterialTheme.colors.secondary
    )
  ) {
    val composedModifier = modifier
      .focusRequester(focusRequester)
      .onFocusChanged { focusState ->
        // Select the whole text once the field gains focus
        if (selectAllOnFocus && focusState.isFocused) {
          // The coroutine runs on the remembered scope, so a pending select-all is dropped if the
          // field leaves composition during the pause. It reads textState when it resumes, so text
          // typed in those 50 ms is selected too: "12.5" becomes TextRange(0, 4).
          coroutineScope.launch {
            delay(50.milliseconds)
            // This write goes straight to the state and bypasses onValueChange, so the caller
            // never hears about the select-all.
            textState.value = textState.value.copy(selection = TextRange(0, textState.value.text.length))
          }
        }

        // keyboardController can be null when no software keyboard controller is available, hence
        // the safe call.
        if (!focusState.isFocused) keyboardController?.hide()
      }

    OutlinedTextField(
      value = textState.value,
      onValueChange = { newValue ->
        textState.value = newValue
        onValueChange(newValue)
      },
      modifier = composedModifier,
      textStyle = MaterialTheme.typography.body1.copy(
        textAlign = textAlign,
      ),
      label = { if (label != null) Text(label) },
      keyboardOptions = KeyboardOptions(
        keyboardType = keyboardType,
        imeAction = imeAction,
      ),
      keyboardActions = KeyboardActions(onAny = {
        when (imeAction) {
          // onAny branches on the configured imeAction, not on which action the keyboard sent.
          // Done clears focus, and the focus callback above then hides the keyboard.
          ImeAction.Done -> {
            focusManager.clearFocus()
          }

          // Next and Previous hand focus to the neighbouring focusable; any other configured
          // action, such as Search or Go, does nothing here.
          ImeAction.Next -> {
            focusManager.moveFocus(FocusDirection.Next)
          }

          ImeAction.Previous -> {
            focusManager.moveFocus(FocusDirection.Previous)
          }

          else -> {}
        }
      }),
      singleLine = singleLine,
      shape = MaterialTheme.shapes.small,
      colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        cursorColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        focusedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        unfocusedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
      )
    )
  }

  // Keyed on Unit, so focus is requested only when the field first enters composition, and
  // switching requestFocus to true later has no effect. Because this runs as an effect, the
  // focusRequester modifier is already attached when requestFocus is called.
  LaunchedEffect(Unit) {
    if (requestFocus) {
      focusRequester.requestFocus()
    }
  }
}

/**
 * Same behaviour as SLOutlinedTextField except that the label defaults to a string resource and is
 * always shown, the text uses the button style, the shape is rounded at 16 dp, the keyboard and
 * action default to Text and Done, and selectAllOnFocus is on by default.
 */
@Composable
fun SLOutlinedTextField_Code(
  modifier: Modifier,
  initialText: String = "",
  requestFocus: Boolean = false,
  selectAllOnFocus: Boolean = true,
  singleLine: Boolean = true,
  keyboardType: KeyboardType = KeyboardType.Text,
  imeAction: ImeAction = ImeAction.Done,
  label: String = stringResource(R.string.code),
  textAlign: TextAlign = TextAlign.Start,
  onValueChange: (TextFieldValue) -> Unit,
) {
  // The caret starts after the last character: initialText "AB12" gives TextRange(4). As in the
  // base field, a new initialText resets the state.
  val textState = remember(initialText) {
    mutableStateOf(
      TextFieldValue(
        text = initialText,
        selection = TextRange(initialText.length),
      )
    )
  }

  val focusRequester = remember { FocusRequester() }

  val focusManager = LocalFocusManager.current
  val keyboardController = LocalSoftwareKeyboardController.current

  val coroutineScope = rememberCoroutineScope()

  CompositionLocalProvider(
    LocalTextSelectionColors provides TextSelectionColors(
      handleColor = MaterialTheme.colors.primary,
      backgroundColor = MaterialTheme.colors.secondary
    )
  ) {
    val composedModifier = modifier
      .focusRequester(focusRequester)
      .onFocusChanged { focusState ->
        // Select the whole text once the field gains focus
        if (selectAllOnFocus && focusState.isFocused) {
          coroutineScope.launch {
            delay(50.milliseconds)
            // Same delayed select-all as the base field; it writes the state directly and so does
            // not reach onValueChange.
            textState.value = textState.value.copy(selection = TextRange(0, textState.value.text.length))
          }
        }

        if (!focusState.isFocused) keyboardController?.hide()
      }

    OutlinedTextField(
      value = textState.value,
      onValueChange = { newValue ->
        textState.value = newValue
        onValueChange(newValue)
      },
      modifier = composedModifier,
      textStyle = MaterialTheme.typography.button.copy(
        textAlign = textAlign,
      ),
      label = { Text(label) },
      keyboardOptions = KeyboardOptions(
        keyboardType = keyboardType,
        imeAction = imeAction,
      ),
      keyboardActions = KeyboardActions(onAny = {
        when (imeAction) {
          // Clearing focus lets the focus callback hide the keyboard.
          ImeAction.Done -> {
            focusManager.clearFocus()
          }

          ImeAction.Next -> {
            focusManager.moveFocus(FocusDirection.Next)
          }

          ImeAction.Previous -> {
            focusManager.moveFocus(FocusDirection.Previous)
          }

          else -> {}
        }
      }),
      singleLine = singleLine,
      shape = RoundedCornerShape(16.dp),
      colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        cursorColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        focusedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        unfocusedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
      )
    )
  }

  // Runs once per entry into composition; later changes to requestFocus are ignored.
  LaunchedEffect(Unit) {
    if (requestFocus) {
      focusRequester.requestFocus()
    }
  }
}

/**
 * Email variant of SLOutlinedTextField_Code with identical logic, except that it defaults to an
 * Email keyboard and takes its label from the enter_your_email resource.
 */
@Composable
fun SLOutlinedTextField_Email(
  modifier: Modifier,
  initialText: String = "",
  requestFocus: Boolean = false,
  selectAllOnFocus: Boolean = true,
  singleLine: Boolean = true,
  keyboardType: KeyboardType = KeyboardType.Email,
  imeAction: ImeAction = ImeAction.Done,
  label: String = stringResource(R.string.enter_your_email),
  textAlign: TextAlign = TextAlign.Start,
  onValueChange: (TextFieldValue) -> Unit,
) {
  // Puts the caret at the end of any prefilled address and resets whenever initialText changes.
  val textState = remember(initialText) {
    mutableStateOf(
      TextFieldValue(
        text = initialText,
        selection = TextRange(initialText.length),
      )
    )
  }

  val focusRequester = remember { FocusRequester() }

  val focusManager = LocalFocusManager.current
  val keyboardController = LocalSoftwareKeyboardController.current

  val coroutineScope = rememberCoroutineScope()

  CompositionLocalProvider(
    LocalTextSelectionColors provides TextSelectionColors(
      handleColor = MaterialTheme.colors.primary,
      backgroundColor = MaterialTheme.colors.secondary
    )
  ) {
    val composedModifier = modifier
      .focusRequester(focusRequester)
      .onFocusChanged { focusState ->
        // Select the whole text once the field gains focus
        if (selectAllOnFocus && focusState.isFocused) {
          coroutineScope.launch {
            delay(50.milliseconds)
            // Selects the whole address 50 ms after focus arrives, without notifying the caller.
            textState.value = textState.value.copy(selection = TextRange(0, textState.value.text.length))
          }
        }

        if (!focusState.isFocused) keyboardController?.hide()
      }

    OutlinedTextField(
      value = textState.value,
      onValueChange = { newValue ->
        textState.value = newValue
        onValueChange(newValue)
      },
      modifier = composedModifier,
      textStyle = MaterialTheme.typography.button.copy(
        textAlign = textAlign,
      ),
      label = { Text(label) },
      keyboardOptions = KeyboardOptions(
        keyboardType = keyboardType,
        imeAction = imeAction,
      ),
      keyboardActions = KeyboardActions(onAny = {
        when (imeAction) {
          ImeAction.Done -> {
            focusManager.clearFocus()
          }

          ImeAction.Next -> {
            focusManager.moveFocus(FocusDirection.Next)
          }

          ImeAction.Previous -> {
            focusManager.moveFocus(FocusDirection.Previous)
          }

          else -> {}
        }
      }),
      singleLine = singleLine,
      shape = RoundedCornerShape(16.dp),
      colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        cursorColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        focusedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        unfocusedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
      )
    )
  }

  // Focus is requested only on first composition, and only when requestFocus is true.
  LaunchedEffect(Unit) {
    if (requestFocus) {
      focusRequester.requestFocus()
    }
  }
}

/**
 * Borderless single-line field built on BasicTextField that reports only the text string and
 * overlays hint while the text is empty. Setting enabled to false is passed through to
 * BasicTextField, which then accepts no edits.
 */
@Composable
fun SLTextField(
  modifier: Modifier,
  hint: String,
  initialText: String,
  enabled: Boolean = true,
  requestFocus: Boolean = false,
  selectAllOnFocus: Boolean = false,
  onValueChanged: (String) -> Unit,
) {
  // Unlike the outlined fields, this remember has no key, so initialText is read only on first
  // composition and later values are ignored while the field stays in composition.
  val textState: MutableState<TextFieldValue> = remember {
    mutableStateOf(
      TextFieldValue(
        text = initialText,
      ),
    )
  }

  val focusRequester = remember { FocusRequester() }

  val keyboardController = LocalSoftwareKeyboardController.current

  val coroutineScope = rememberCoroutineScope()

  val focusManager = LocalFocusManager.current

  // Sets the default content colour for the subtree; the text style and cursor brush below set the
  // same high-alpha onSurface colour explicitly.
  CompositionLocalProvider(
    LocalContentColor provides MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
  ) {
    val composedModifier = modifier
      .focusRequester(focusRequester)
      .onFocusChanged { focusState ->
        // Select the whole text once the field gains focus
        if (selectAllOnFocus && focusState.isFocused) {

          coroutineScope.launch {
            // delay(50) takes milliseconds, matching the 50 ms pause used by the outlined fields.
            delay(50)
            textState.value = textState.value.copy(selection = TextRange(0, textState.value.text.length))
          }
        }

        if (!focusState.isFocused) keyboardController?.hide()
      }

    // The callback also fires on selection-only changes, so onValueChanged can receive the same
    // string more than once. Only the Done action is handled, and it moves focus downward instead
    // of clearing it.
    BasicTextField(
      value = textState.value,
      onValueChange = { newValue ->
        textState.value = newValue
        onValueChanged(newValue.text)
      },
      modifier = composedModifier,
      enabled = enabled,
      singleLine = true,
      textStyle = MaterialTheme.typography.body1.copy(
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
      ),
      cursorBrush = SolidColor(
        MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
      ),
      keyboardActions = KeyboardActions(onDone = { focusManager.moveFocus(FocusDirection.Down) }),
      decorationBox = { innerTextField ->
        Box {
          innerTextField()
          // The hint is drawn after innerTextField inside the same Box, so it overlays the input
          // area. matchParentSize gives it the Box size set by the input, and wrapContentHeight
          // centres it vertically.
          if (textState.value.text.isEmpty()) {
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

  // Requests focus once, on first composition, when requestFocus is true.
  LaunchedEffect(Unit) {
    if (requestFocus) {
      focusRequester.requestFocus()
    }
  }
}
