/*
 * Draws the body-weight row of the log-workout screen, a full-width pill-shaped row with a label
 * on the left and either a read-only weight or an editable field on the right. The caller chooses
 * the mode: a non-null `value` shows the field, and a null one shows `weight` as text. Focus is
 * reported only one way, through `onFocusChange(true)`, from either a row click or the field
 * gaining focus.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.foundation.ExperimentalFoundationApi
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

import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderOutlineColor
import com.belvaro.app.compose.ui3.text_field.SL_TextField_NoKeyboard
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LogWorkoutItem_BodyWeight(
    weight: Weight? = null,
    value: TextFieldValue?,
    onFocusChange: (Boolean) -> Unit,
    bringIntoViewRequester: BringIntoViewRequester,
) {
    // Remembered so the field's `focusRequester` modifier and the effect that requests focus use
    // the same instance across recompositions.
    val focusRequester = remember { FocusRequester() }

    val context = LocalContext.current

    // With a null `weight` nothing at all is emitted, even when `value` is set.
    if (weight != null) {
        // Modifier order matters here: the clip comes before `clickable`, so the press ripple
        // stays inside the pill. Padding comes after it, so the padded area also takes clicks.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    shape = RoundedCornerShape(100.dp),
                    color = borderOutlineColor
                )
                .clip(RoundedCornerShape(100.dp))
                .clickable(
                    enabled = true,
                    onClick = remember(onFocusChange) { { onFocusChange(true) } },
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(id = R.string.body_weight),
                style = MaterialTheme.typography.button,
                color = MaterialTheme.colors.onSurface,
            )

            // The weighted spacer takes up the free width, which pushes the value or field to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))

            if (value != null) {
                // The effect below is keyed on `Unit` and lives inside this branch. It therefore
                // runs again each time `value` goes from null to non-null and the field re-enters
                // composition.
                SL_TextField_NoKeyboard(
                    modifier = Modifier.focusRequester(focusRequester),
                    value = value,
                    textAlign = TextAlign.Center,
                    onFocusChanged = remember(onFocusChange) {
                        { hasFocus ->
                            if (hasFocus) {
                                // Only gaining focus is forwarded. Losing focus is ignored, so
                                // leaving edit mode depends on the caller clearing `value`.
                                onFocusChange(hasFocus)
                            }
                        }
                    },
                )

                // Focus the field as soon as it is shown
                LaunchedEffect(Unit) { focusRequester.requestFocus() }
            } else {
                // Read-only mode uses the primary colour. Tapping the row is how the caller is
                // asked to switch to editing.
                Text(
                    text = weight.toLocalizedString(context, 2),
                    style = MaterialTheme.typography.button,
                    color = MaterialTheme.colors.primary,
                )
            }
        }
    }
}
