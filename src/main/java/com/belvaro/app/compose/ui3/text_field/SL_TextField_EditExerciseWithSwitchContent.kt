/*
 * Draws a row with a title, an optional subtitle and a trailing switch, inside a caller's
 * RowScope. The constructor fields hold all inputs. The switch's change handler passes them to
 * onSwitchToggled, which decides whether the shared checked state changes before the caller's
 * callback runs.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belvaro.app.compose.branding.switchColor

class SL_TextField_EditExerciseWithSwitchContent(
    private val checked: MutableState<Boolean>,
    private val isToggleable: Boolean,
    private val onToggle: (Boolean) -> Unit,
    private val title: String,
    private val subtitle: String?
) {
    /**
     * Extension on RowScope, so it can only be invoked from inside a caller's Row content.
     */
    @Composable
    operator fun RowScope.invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f with fill true gives the text column all width left over after the switch,
            // which keeps the switch at the row's end.
            Column(
                modifier = Modifier.weight(1f, true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )
                // A null subtitle drops the second line entirely, while an empty string still adds
                // an empty Text.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
            // The Switch shows checked.value. The handler is remembered and rebuilt only when
            // isToggleable or onToggle change. For example, with isToggleable false, tapping off
            // to on calls onToggle(true) but leaves checked false, so the switch stays off unless
            // the callback writes the state.
            Switch(
                checked = checked.value, onCheckedChange = remember(isToggleable, onToggle) {
                    { newValue: Boolean ->
                        onSwitchToggled(
                            isToggleable = isToggleable, checked = checked, onToggle = onToggle,
                            newValue = newValue
                        )
                    }
                }, colors = SwitchDefaults.colors(
                    checkedThumbColor = switchColor,
                    checkedTrackColor = switchColor
                )
            )
        }
    }

    private fun onSwitchToggled(
        isToggleable: Boolean,
        checked: MutableState<Boolean>,
        onToggle: (Boolean) -> Unit,
        newValue: Boolean
    ) {
        // Only toggleable switches keep the new state locally; the callback is always notified
        if (isToggleable) {
            // Writing the MutableState triggers recomposition, so the Switch redraws with
            // newValue.
            checked.value = newValue
        }

        // Runs after the state write, so the callback already sees the updated checked value.
        onToggle(newValue)
    }
}
