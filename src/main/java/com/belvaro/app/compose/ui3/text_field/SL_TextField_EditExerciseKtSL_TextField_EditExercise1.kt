/*
 * Draws a full-width column with a title line above an SL_TextField_NoKeyboard that shows the
 * given TextFieldValue. The title uses the caption style and the onBackground colour at medium
 * alpha. A FocusRequester is attached to the field's modifier and used once, when the column first
 * composes, to move focus into the field. Each focus change from the field is passed to the
 * optional onFocusChanged callback, and it is skipped when that callback is null.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

/**
 * All inputs are fixed when the object is built, so showing a different title, value or alignment
 * needs a new instance.
 */
internal class SL_TextField_EditExerciseKtSL_TextField_EditExercise1(private val title: String, private val textAlign: TextAlign, private val focusRequester: FocusRequester, private val textFieldValue: TextFieldValue, private val onFocusChanged: ((Boolean) -> Unit)?) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Top arrangement and Start alignment stack the title directly above the field. Because
        // both children fill the width, the textAlign value still positions the text inside each
        // row.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Uses the same textAlign as the field below, so the label and the value line up with
            // each other.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                textAlign = textAlign,
                style = MaterialTheme.typography.caption
            )
            // The focusRequester modifier must be on this field for the requestFocus call below to
            // have a target.
            SL_TextField_NoKeyboard(
                Modifier.fillMaxWidth().focusRequester(focusRequester),
                value = textFieldValue,
                textAlign = textAlign,
                onFocusChanged = { focused -> onFocusChanged?.invoke(focused) }
            )
            // Focus the field once when it first enters the composition
            LaunchedEffect(Unit) {
                // Runs after the composition has been applied, so the focusRequester modifier
                // above is already attached when focus is requested.
                focusRequester.requestFocus()
            }
        }
    }
}
