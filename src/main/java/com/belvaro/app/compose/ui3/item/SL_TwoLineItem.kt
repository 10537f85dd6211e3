/*
 * Builds clickable list rows that show a title, with an optional subtitle and an optional trailing
 * or leading control (radio button, switch or short value text). None of the functions store any
 * state. Selection, checked state and value come in as parameters, and every tap is reported back
 * through callbacks, so the caller must update those parameters to change what is shown. Every row
 * uses the same text styling: body1 typography, with the title drawn in onSurface at high alpha
 * and the subtitle at medium alpha.
 */
package com.belvaro.app.compose.ui3.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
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

import com.belvaro.app.compose.branding.switchColor

/**
 * One-line radio row. Unlike the two-line rows, it pads only vertically, so any horizontal inset
 * must come from the caller's modifier.
 */
@Composable
fun SL_RadioValue(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the ripple and hit area cover the padded space as well as
    // the content.
    Row(
        modifier = modifier
            .clickable(enabled = true, onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The button gets the same onClick as the row, so tapping the circle or the row fires one
        // callback. Nothing flips selected here, because the caller owns that flag.
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colors.primary
            )
        )

        Spacer(Modifier.width(12.dp))

        Text(
            text = title,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Plain two-line row with no trailing control; the whole row, including its 24dp side padding,
 * responds to onClick.
 */
@Composable
fun SL_TwoLineItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .clickable(enabled = true, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // With weight 1f and fill true, the column takes exactly the width left after unweighted
        // siblings are measured. Any trailing control therefore sits at the row's end, and long
        // text wraps instead of pushing that control out.
        Column(
            Modifier.weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )

            Text(
                text = subtitle,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body1
            )
        }
    }
}

/**
 * Two-line variant of SL_RadioValue: the radio sits first, followed by a 12dp gap and the weighted
 * text column, with the same shared onClick.
 */
@Composable
fun SL_TwoLineItem_RadioValue(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .clickable(enabled = true, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colors.primary
            )
        )

        Spacer(Modifier.width(12.dp))

        Column(
            Modifier.weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )

            Text(
                text = subtitle,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body1
            )
        }
    }
}

/**
 * The row click and the switch change are separate callbacks. Tapping the row calls onClick only
 * and does not toggle the switch unless the caller does so in that handler.
 */
@Composable
fun SL_TwoLineItem_SwitchValue(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    checked: Boolean,
    onSwitchChange: (Boolean) -> Unit,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .clickable(enabled = true, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            Modifier.weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )

            Text(
                text = subtitle,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body1
            )
        }

        // Measured before the weighted column, so the switch keeps its full size. onSwitchChange
        // receives the requested new state, and checked must be updated by the caller for the
        // thumb to move. The thumb and track share switchColor when checked.
        Switch(
            checked = checked,
            onCheckedChange = onSwitchChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = switchColor,
                checkedTrackColor = switchColor
            )
        )
    }
}

/**
 * Two-line row with a short trailing value text, for example a current setting shown beside its
 * label.
 */
@Composable
fun SL_TwoLineItem_TextValue(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    value: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .clickable(enabled = true, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            Modifier.weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )

            Text(
                text = subtitle,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body1
            )
        }

        // The value is capped at 100dp and aligned to the end, so it wraps inside that width
        // rather than squeezing the labels. For example, a 360dp-wide row minus 48dp of padding
        // leaves 312dp of content, and at most 100dp of that goes to the value, which leaves the
        // title column at least 212dp.
        Text(
            text = value,
            modifier = Modifier
                .widthIn(min = 0.dp, max = 100.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.End
        )
    }
}
