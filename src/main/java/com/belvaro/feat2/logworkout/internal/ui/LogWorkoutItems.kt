/*
 * Draws a full-width, pill-shaped row with a body weight label on the left and either an editable
 * field or the formatted weight on the right. Nothing is drawn when weight is null. Tapping the
 * row calls onFocusChange(true), and the caller switches to edit mode by passing a non-null value.
 * The field then takes focus as soon as it appears.
 */
package com.belvaro.feat2.logworkout.internal.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.branding.borderUnselectedColor
import com.belvaro.compose.ui3.text_field.SL_TextField_NoKeyboard
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

@Composable
internal fun LogWorkoutItem_BodyWeight(
    weight: Weight? = null,
    value: TextFieldValue?,
    onFocusChange: (Boolean) -> Unit,
    bringIntoViewRequester: BringIntoViewRequester
) {
    // Remembered so the same requester survives recompositions and stays linked to the field's
    // focusRequester modifier, which the LaunchedEffect below relies on.
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current

    (weight ?: return).also {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, borderUnselectedColor, shape = RoundedCornerShape(100.dp))
                .clip(RoundedCornerShape(100.dp))
                .clickable(onClick = remember(onFocusChange) { {
                    // Remembered per onFocusChange, so a new click lambda is built only when the
                    // callback itself changes.
                    onFocusChange(true)
                } })
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.body_weight),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.button
            )

            // The weighted spacer takes the leftover width and pushes the value to the trailing
            // edge.
            Spacer(modifier = Modifier.weight(1f))

            // A non-null value selects the edit field. A null value falls through to the read-only
            // text.
            value?.also {
                // Only gaining focus is forwarded, so losing focus never calls
                // onFocusChange(false) from here.
                SL_TextField_NoKeyboard(
                    modifier = Modifier.focusRequester(focusRequester),
                    value = it,
                    textAlign = TextAlign.Center,
                    onFocusChanged = remember(onFocusChange) { { focused ->
                        if (focused) onFocusChange(focused)
                    }}
                )

                // Keyed on Unit, so focus is requested once each time the field enters
                // composition, not on every text change.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }

            } ?: run {
                Text(
                    text = weight.toLocalizedString(context, 2),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.button
                )
            }
        }
    }
}
