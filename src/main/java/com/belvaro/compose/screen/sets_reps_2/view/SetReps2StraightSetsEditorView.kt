/*
 * Shows two counter rows, one for sets and one for reps, inside a rounded bordered box, each with
 * a pluralised label and minus and plus icons. The function holds no state: it only displays the
 * sets and reps values it is given. Each icon tap calls its matching callback, so the caller must
 * change its own counts and recompose for the text to update.
 */
package com.belvaro.compose.screen.sets_reps_2.view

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

import com.belvaro.compose.R
import com.belvaro.compose.branding.borderUnselectedColor

/**
 * Neither count is checked or clamped here, so zero or negative values go straight to the plural
 * resources and to the caller's callbacks.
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
){
    // The border comes before the padding, so the 16dp inset sits inside the rounded outline
    // rather than outside it.
    Column(
        modifier = modifier
            .border(1.dp, borderUnselectedColor, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The count is passed twice: first to pick the quantity form, then as the format
            // argument. For example, sets = 1 picks the "one" form and sets = 3 picks "other".
            Text(
                text = pluralStringResource(R.plurals.x_sets, sets, sets),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )
            // A tap only calls the callback. Any lower limit, such as stopping at zero, is up to
            // the caller.
            Icon(
                modifier = Modifier
                    .clickable(
                        onClick = { onSetDecrement() }
                    ),
                painter = painterResource(id = R.drawable.icon_minus),
                contentDescription = "Set decrement",
                tint = MaterialTheme.colors.onBackground,
            )
            Icon(
                modifier = Modifier
                    .clickable(
                        onClick = { onSetIncrement() }
                    ),
                painter = painterResource(id = R.drawable.icon_plus),
                contentDescription = "Set increment",
                tint = MaterialTheme.colors.onBackground,
            )
        }
        // This row mirrors the sets row but reads reps and calls the rep callbacks.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = pluralStringResource(R.plurals.x_reps, reps, reps),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )
            Icon(
                modifier = Modifier
                    .clickable(
                        onClick = { onRepDecrement() }
                    ),
                painter = painterResource(id = R.drawable.icon_minus),
                contentDescription = "Rep decrement",
                tint = MaterialTheme.colors.onBackground,
            )
            Icon(
                modifier = Modifier
                    .clickable(
                        onClick = { onRepIncrement() }
                    ),
                painter = painterResource(id = R.drawable.icon_plus),
                contentDescription = "Rep increment",
                tint = MaterialTheme.colors.onBackground,
            )
        }

    }
    // The spacer sits outside the Column, so it is added to the caller's layout after the bordered
    // box, not inside the border.
    Spacer(modifier = Modifier.height(24.dp))
}
