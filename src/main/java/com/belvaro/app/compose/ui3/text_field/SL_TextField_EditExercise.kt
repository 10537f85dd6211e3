package com.belvaro.app.compose.ui3.text_field

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.switchColor

/**
 * An exercise row with a title, an optional subtitle and a switch. Tapping the row calls [onClick];
 * the switch reports its new value through [onCheckedChange]. A null or empty subtitle draws only
 * the title line.
 */
@Composable
fun SL_TextField_EditExercise_WithSwitch2(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
    checked: Boolean,
    onClick: () -> Unit,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The padding comes after clickable, so the tap area and its ripple cover the padded row, not
    // just the text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the column take whatever width the switch leaves, so a long title wraps
        // instead of pushing the switch off the row.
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
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.body2
                )
            }
        }
        // The switch takes its own taps, apart from the row's onClick. Only the checked colors are
        // overridden; unchecked thumb and track keep the defaults.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = switchColor,
                checkedTrackColor = switchColor
            )
        )
    }
}

/**
 * A row with a label ([subtitle]), a tappable [value] and a switch; a null value draws no value
 * text and leaves the row without a tap target. The switch shows [switchChecked] and reports changes
 * through [onSwitchChange].
 */
@Composable
fun SL_TextField_EditExercise_WithSwitch(
    modifier: Modifier = Modifier,
    subtitle: String,
    value: String?,
    switchChecked: Boolean,
    onValueClick: () -> Unit,
    onSwitchChange: (Boolean) -> Unit,
) {
    // Unlike the variant with a title, this row is not clickable as a whole.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The value is drawn above the label. With a null value only the label remains and
            // nothing in the row is clickable except the switch.
            if (value != null) {
                // The tap target is just the text's own bounds, not the full width of the column.
                Text(
                    text = value,
                    modifier = Modifier.clickable(onClick = onValueClick),
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1
                )
            }
            Text(
                text = subtitle,
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body2
            )
        }
        Switch(
            checked = switchChecked,
            onCheckedChange = onSwitchChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = switchColor,
                checkedTrackColor = switchColor
            )
        )
    }
}

/**
 * The call form with the label named [subtitle] and the tap handler [onValueClick]; the row is the
 * one [SL_TextField_EditExercise_NonEditable] with a label draws.
 */
@Composable
fun SL_TextField_EditExercise_NonEditable(
    modifier: Modifier = Modifier,
    subtitle: String,
    value: String,
    onValueClick: () -> Unit,
) {
    // The named arguments label and onClick match no parameter of this function, so this goes to
    // the other overload and cannot call itself.
    SL_TextField_EditExercise_NonEditable(
        modifier = modifier,
        label = subtitle,
        value = value,
        onClick = onValueClick,
    )
}

/**
 * A number field of the exercise editors typed with the app's own keyboard: the label above an
 * outlined box showing [value] and [suffix]. While [isSelected], the box shows the text being typed
 * ([textFieldValue]) with a highlighted border. Tapping an enabled box calls [onClick] with the
 * value it shows; the caller then opens the keyboard for it.
 */
@Composable
fun SL_TextField_EditExercise(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    suffix: String,
    enabled: Boolean = true,
    textFieldValue: TextFieldValue?,
    textAlign: TextAlign = TextAlign.Start,
    isSelected: Boolean,
    onClick: (String) -> Unit,
) {
    // Disabling dims only the value box; the label always keeps medium alpha.
    val alpha = if (enabled) ContentAlpha.high else ContentAlpha.disabled
    Column(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = label,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.caption,
        )
        // With value "60" and suffix "kg" this shows "60 kg"; an empty suffix adds no trailing
        // space. If selected with a null textFieldValue, the stored value is shown. The border
        // comes before clickable and padding, so the ripple and border both wrap the padded box.
        // The tap passes value, not the typed text.
        Text(
            // The typed text replaces the stored value only while this field is being edited.
            text = ((if (isSelected) textFieldValue?.text else null) ?: value) + if (suffix.isNotEmpty()) " $suffix" else "",
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    if (isSelected) 2.dp else 1.dp,
                    if (isSelected) MaterialTheme.colors.primary else borderUnselectedColor,
                    RoundedCornerShape(8.dp),
                )
                .clickable(enabled = enabled) { onClick(value) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = alpha),
            style = MaterialTheme.typography.body1,
            textAlign = textAlign,
        )
    }
}
