package com.belvaro.app.compose.screen.add_exercises

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLTextField

@Composable
private fun DeleteExercisesDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Arguments are positional, so their order must match SLAlertDialog's parameter list.
    SLAlertDialog(
        stringResource(R.string.delete_exercises),
        stringResource(R.string.delete_exercises_message),
        stringResource(R.string.delete),
        stringResource(R.string.cancel),
        onConfirm,
        onDismiss
    )
}

/**
 * The toolbar holds no text state. The caller must feed each onQueryChanged value back as query,
 * or typing won't show.
 */
@Composable
fun SearchToolbar(
    query: String,
    onQueryChanged: (String) -> Unit,
    onClose: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(color = surfaceAltColor),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Padding comes before clickable, so only the icon itself responds to taps, not its 16dp
        // margin.
        Icon(
            painter = painterResource(id = R.drawable.icon_close),
            contentDescription = "Close button",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable(onClick = onClose),
            tint = MaterialTheme.colors.onSurface.copy(
                alpha = ContentAlpha.high
            )
        )

        // This adds to the 8dp spacedBy gaps on both sides, so the close icon and the next element
        // sit 8 + 12 + 8 = 28dp apart, plus the icon's own 16dp padding.
        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) takes all remaining row width, which keeps the field from pushing past the
        // row's end.
        SLTextField(
            modifier = Modifier.weight(1f),
            label = stringResource(id = R.string.search),
            value = query,
            singleLine = true,
            onValueChanged = onQueryChanged
        )
    }
}

@Composable
fun SelectionToolbar(count: Int, checked: Boolean, onClose: () -> Unit, onCheck: () -> Unit, onDelete: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(color = surfaceAltColor),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icon_close),
            contentDescription = "Close button",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clickable(onClick = onClose),
            tint = MaterialTheme.colors.onSurface.copy(
                alpha = ContentAlpha.high
            )
        )

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = stringResource(id = R.string.x_selected, count),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.onSurface.copy(
                alpha = ContentAlpha.high
            ),
            style = MaterialTheme.typography.h6
        )

        // The delete action appears only while checked is true, and it sits before the check icon
        // so the check stays at the far end.
        if (checked) {
            Icon(
                painter = painterResource(id = R.drawable.icon_delete),
                contentDescription = "Close button",
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .clickable(onClick = onDelete),
                tint = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.high
                )
            )
        }

        // Any count above one shows the multi-check icon; zero or one shows the single check. Both
        // icons call onCheck.
        if (count > 1) {
            Icon(
                painter = painterResource(id = R.drawable.icon_multicheck),
                contentDescription = "Icon check (multi)",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable(onClick = onCheck),
                tint = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.high
                )
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.icon_check),
                contentDescription = "Icon check",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .clickable(onClick = onCheck),
                tint = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.high
                )
            )
        }
    }
}
