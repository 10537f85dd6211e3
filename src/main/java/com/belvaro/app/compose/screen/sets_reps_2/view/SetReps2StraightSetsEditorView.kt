/*
 * Shows a bordered card with two counter rows, one for sets and one for reps, each with a plural
 * count label and minus and plus icons. The composable keeps no state: it shows the sets and reps
 * values it receives and passes each tap to the matching callback. The caller must update the
 * counts and recompose with the new values before the display changes.
 */
package com.belvaro.app.compose.screen.sets_reps_2.view

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor

/**
 * No limits are applied here, so zero or any other count is shown as given; any bounds on the
 * counts have to be kept by the callbacks.
 */
@Composable
fun SetReps2StraightSetsEditorView(
    modifier: Modifier = Modifier,
    sets: Int,
    reps: Int,
    onSetIncrement: () -> Unit,
    onSetDecrement: () -> Unit,
    onRepIncrement: () -> Unit,
    onRepDecrement: () -> Unit,
) {
    // The border comes before the padding in the chain, so the 16dp padding sits inside the
    // rounded outline; reversing the order would put the space outside the border.
    Column(
        modifier = modifier
            .border(1.dp, borderUnselectedColor, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The count is passed twice: the first picks the plural form and the second fills the
            // format argument; the weight lets the label take the leftover width, which pushes the
            // icons to the row's end.
            Text(
                text = pluralStringResource(R.plurals.x_sets, sets, sets),
                style = MaterialTheme.typography.body1,
                modifier = Modifier.weight(1F, fill = true),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
            // The click is attached to the icon itself, so the touch area is only as large as the
            // icon.
            Icon(
                modifier = Modifier.clickable(onClick = onSetDecrement),
                painter = painterResource(id = R.drawable.icon_minus),
                contentDescription = "Set decrement",
                tint = MaterialTheme.colors.onBackground,
            )
            Icon(
                modifier = Modifier.clickable(onClick = onSetIncrement),
                painter = painterResource(id = R.drawable.icon_plus),
                contentDescription = "Set increment",
                tint = MaterialTheme.colors.onBackground,
            )

        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Works like the sets label, using the reps count for both the plural choice and the
            // format argument.
            Text(
                text = pluralStringResource(R.plurals.x_reps, reps, reps),
                style = MaterialTheme.typography.body1,
                modifier = Modifier.weight(1F, fill = true),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            )
            Icon(
                modifier = Modifier.clickable(onClick = onRepDecrement),
                painter = painterResource(id = R.drawable.icon_minus),
                contentDescription = "Rep decrement",
                tint = MaterialTheme.colors.onBackground,
            )
            Icon(
                modifier = Modifier.clickable(onClick = onRepIncrement),
                painter = painterResource(id = R.drawable.icon_plus),
                contentDescription = "Rep increment",
                tint = MaterialTheme.colors.onBackground,
            )

        }
    }
    // The spacer is emitted after the Column, not inside it, so it becomes a sibling in the
    // caller's layout and only adds vertical space when that parent stacks its children
    // vertically.
    Spacer(modifier = Modifier.height(24.dp))
}
