/*
 * Renders a single-line Compose text field that reports focus changes to its caller. The text
 * style is either the one passed in or, when none is given, the theme's body1 in onSurface colour,
 * dimmed when disabled. The cursor always uses a medium-alpha onSurface brush.
 */
package com.belvaro.compose.ui3.text_field.internal

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

@Composable
fun SL_TextField_Base(
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	value: TextFieldValue,
	textStyle: TextStyle? = null,
	textAlign: TextAlign = TextAlign.Start,
	onFocusChanged: (Boolean) -> Unit,
) {
	// The textAlign argument is applied on top of whichever style is chosen, so it overrides any
	// alignment in a style passed by the caller.
	BasicTextField(
		value = value,
		onValueChange = { },
		modifier = modifier
			.onFocusChanged {
				// Only the focused flag is forwarded, once for each focus state change the
				// modifier reports.
				onFocusChanged.invoke(it.isFocused)
			},
		enabled = enabled,
		readOnly = false,
		textStyle = (textStyle ?: MaterialTheme.typography.body1.copy(
			color = MaterialTheme.colors.onSurface.copy(
				alpha = if (enabled) {
					ContentAlpha.high
				} else {
					ContentAlpha.disabled
				}
			)
		)).copy(textAlign = textAlign),
		singleLine = true,
		cursorBrush = SolidColor(
			MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
		),
	)
}
