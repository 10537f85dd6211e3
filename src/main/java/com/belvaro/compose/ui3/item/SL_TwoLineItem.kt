/*
 * Builds list rows for a settings-style screen: each function draws one full-width Row that is
 * clickable as a whole and holds a title, usually a subtitle, and at most one control (a radio
 * button, a switch or a value text). No state is kept here: the checked values and callbacks come
 * from the caller, who must recompose with new values for a control to change. Titles use
 * onSurface at ContentAlpha.high and subtitles at ContentAlpha.medium. The caller's modifier comes
 * first, so clickable and padding are added after it and the padding sits inside the tap area.
 */
package com.belvaro.compose.ui3.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.compose.branding.getSwitchColor

/**
 * Single-line radio row; unlike the two-line rows it adds only vertical padding, so any horizontal
 * inset must come from the caller's modifier.
 */
@Composable
fun SL_RadioValue(
    modifier: Modifier = Modifier,
    title: String,
    isChecked: Boolean,
    onClick: () -> Unit,
) {

    // Because clickable comes before padding, the ripple and hit area include the 8dp vertical
    // padding.
    Row(
        modifier = modifier
            .clickable(
                enabled = true,
                onClick = onClick
            )
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button shows isChecked and does not toggle itself; it forwards to the same onClick
        // as the row, so a tap on the button or on the row reaches the caller the same way.
        RadioButton(
            selected = isChecked,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colors.primary
            )
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = title,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
        )
    }
}

/**
 * Plain two-line row with no control: the title over the subtitle, with the whole row calling
 * onClick.
 */
@Composable
fun SL_TwoLineItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {

    Row(
        modifier = modifier
            .clickable(
                enabled = true,
                onClick = onClick
            )
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight with fill = true gives this column all width left after unweighted siblings;
        // with none here it spans the row minus the 48dp of horizontal padding.
        Column(
            modifier = Modifier.weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        }
    }
}

/**
 * Same layout as SL_TwoLineItem with a leading radio button, 12dp gap, and the shared onClick on
 * both the row and the button.
 */
@Composable
fun SL_TwoLineItem_RadioValue(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    isChecked: Boolean,
    onClick: () -> Unit,
) {

    Row(
        modifier = modifier
            .clickable(
                enabled = true,
                onClick = onClick
            )
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(
            selected = isChecked,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colors.primary
            )
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Weighted so the text takes the width left after the fixed-size radio button and spacer.
        Column(
            modifier = Modifier.weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        }
    }
}


/**
 * The row and the switch have separate callbacks: a row tap calls onClick, and the switch calls
 * onSwitchChange with the new value, so a row tap leaves the switch unchanged unless the caller
 * flips isSwitchOn in onClick.
 */
@Composable
fun SL_TwoLineItem_SwitchValue(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    isSwitchOn: Boolean,
    onSwitchChange: (Boolean) -> Unit,
    onClick: () -> Unit,
) {

    Row(
        modifier = modifier
            .clickable(
                enabled = true,
                onClick = onClick
            )
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        }

        // Placed after the weighted column, so the switch is measured first at its own size and
        // sits at the trailing edge; getSwitchColor supplies both the checked thumb and track
        // colours.
        Switch(
            checked = isSwitchOn,
            onCheckedChange = onSwitchChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = getSwitchColor(),
                checkedTrackColor = getSwitchColor()
            )
        )
    }
}


/**
 * Two-line row with a trailing read-only value; tapping anywhere calls onClick.
 */
@Composable
fun SL_TwoLineItem_TextValue(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    value: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .clickable(
                enabled = true,
                onClick = onClick
            )
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f, true),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
            Text(
                text = subtitle,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        }
        // widthIn caps the value at 100dp, and Text's default soft wrap moves longer values onto
        // more lines. Example: a 360dp row minus 48dp padding leaves 312dp, so the title column
        // gets at least 212dp.
        Text(
            text = value,
            modifier = Modifier.widthIn(0.dp, 100.dp),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
        )
    }

}
