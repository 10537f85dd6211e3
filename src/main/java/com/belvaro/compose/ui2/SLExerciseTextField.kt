/*
 * Builds the row-style exercise fields of a form. A private root row gives each public composable
 * a full-width, clickable, padded layout, and all of them draw their content inside it. The
 * focused editable variant shows a label above a single-line text field that takes focus when it
 * appears. It provides no text input service, so no system keyboard opens. The not-focused variant
 * passes value plus suffix to the non-editable title/subtitle row, and the switch variant adds a
 * toggle that keeps its checked state locally. Callers choose the focused or not-focused variant
 * themselves.
 */
package com.belvaro.compose.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.branding.switchColor

/**
 * Composables for the exercise text field element
 */

// Common root layout generator
@Composable
private fun RootExerciseTextField(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // The modifiers apply in order: clickable comes before padding, so the whole padded area
    // responds to taps. The content then sits 16dp in from the sides and 8dp from top and bottom.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@Composable
fun SLEditableExerciseTextField_Focused(
    modifier: Modifier = Modifier,
    label: String,
    value: String
) {
    // Remembered so the same requester survives recomposition, and the LaunchedEffect below
    // targets the node it was attached to.
    val focusRequester = remember { FocusRequester() }
    // No text input service is provided, so the system keyboard is not shown
    CompositionLocalProvider(LocalTextInputService provides null) {
        RootExerciseTextField(
            modifier = modifier,
            onClick = { /* no op */ }
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {

                // Keep the cursor at the end of the value
                val fixedSelection = value.length
                // Rebuilt from value on every recomposition, so the cursor always collapses to the
                // end; value "12" gives TextRange(2).
                val updatedValue = TextFieldValue(
                    text = value,
                    selection = TextRange(fixedSelection)
                )

                Text(
                    text = label,
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium)
                )
                // Because onValueChange ignores edits, the shown text changes only when the caller
                // passes a new value.
                BasicTextField(
                    value = updatedValue,
                    onValueChange = { /* no op */ },
                    modifier = modifier.focusRequester(focusRequester),
                    textStyle = MaterialTheme.typography.body1.copy(
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                    ),
                    singleLine = true
                )
            }

            // Keyed on Unit, so focus is requested once when this content enters composition, not
            // again when the value changes; the effect runs after the text field has attached the
            // requester.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }
}

@Composable
fun SLEditableExerciseTextField_NotFocused(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    suffix: String,
    onClick: () -> Unit
) {
    // Value and suffix are joined with no separator, so "12" and " kg" read "12 kg" only because
    // the suffix carries its own space.
    SLNonEditableExerciseTextField(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        title = title,
        subtitle = value + suffix,
        isWarning = false,
        onClick = onClick
    )
}

/**
 * A warning title uses the theme's primary colour; otherwise it uses onBackground at high alpha.
 */
@Composable
fun SLNonEditableExerciseTextField(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?= null,
    isWarning: Boolean = false,
    onClick: () -> Unit
) {
    RootExerciseTextField(
        modifier = modifier,
        onClick = { onClick() }
    ) {
        Column {
            Text(
                text = title,
                color = if (isWarning) {
                    MaterialTheme.colors.primary
                } else {
                    MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high)
                },
                style = MaterialTheme.typography.body1
            )
            // When subtitle is null only the title is drawn, so the row is one line of text tall.
            subtitle?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

@Composable
fun SLNonEditableExerciseTextField_WithSwitch(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    isToggleOn: Boolean,
    onToggle: (Boolean) -> Unit
) {
    // Seeded from isToggleOn on first composition only, since remember has no key; after that the
    // switch reads this local state, which changes only through its own callback.
    val toggleState = remember { mutableStateOf(isToggleOn) }
    // The row's click does nothing, so only the switch reacts to taps.
    RootExerciseTextField(
        modifier = modifier,
        onClick = { /* no op */ }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the text all the width the switch does not need, keeping the switch
            // at the row's end.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = title,
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.body2
                )
            }

            // The local state is set before onToggle runs, so the switch flips even if the caller
            // does not recompose with a new isToggleOn.
            Switch(
                checked = toggleState.value,
                onCheckedChange = {
                    toggleState.value = it
                    onToggle(it)
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = switchColor,
                    checkedTrackColor = switchColor
                )
            )
        }
    }

}
