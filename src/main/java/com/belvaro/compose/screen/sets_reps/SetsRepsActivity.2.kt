package com.belvaro.compose.screen.sets_reps

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.data.format.formatSetRepScheme
import com.belvaro.app.compose.data.format.formatSetRepSchemeDescriptive
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLDialog
import com.belvaro.app.compose.ui.SLOutlinedIntegerNumberTextField
import com.belvaro.app.compose.ui.SLRadioButton

@Composable
private fun SetRepItem(scheme: Pair<Int, Int>, isSelected: Boolean, isDeletable: Boolean = false, onClick: () -> Unit, onDelete: () -> Unit) {
    val context = LocalContext.current
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically) {
        SLRadioButton(isSelected)
        // Weight 1 lets the text column take the space left between the radio button and the
        // optional icon.
        Column(modifier = Modifier
            .weight(1f)
            .wrapContentHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start) {
            // The first line shows the compact scheme at full emphasis and the second a
            // descriptive form at medium emphasis.
            Text(text = formatSetRepScheme(scheme, context),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1)
            Text(text = formatSetRepSchemeDescriptive(scheme, context),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                style = MaterialTheme.typography.body2)
        }
        // Without isDeletable the row shows no remove control at all, and the default is false.
        if (isDeletable) {
            // The remove icon has its own click handler, so tapping it calls onDelete instead of
            // selecting the row.
            Icon(painter = painterResource(R.drawable.icon_remove),
                contentDescription = "Remove set rep",
                modifier = Modifier.clickable(onClick = onDelete),
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium))
        }
    }
}

@Composable
private fun AddSetsRepsDialog(onConfirm: (Pair<Int, Int>) -> Unit, onDismiss: () -> Unit) {
    // Both counts start at 5 to match the fields' initial value of 5, so a dialog confirmed
    // without edits sends 5 to 5.
    val enteredSets = remember { mutableStateOf(5) }
    val enteredReps = remember { mutableStateOf(5) }
    SLDialog(title = stringResource(R.string.add_sets_reps),
        body = {
            Column(modifier = Modifier.fillMaxWidth()) {
                SLOutlinedIntegerNumberTextField(modifier = Modifier.fillMaxWidth(),
                    value = 5,
                    label = stringResource(R.string.sets),
                    imeAction = ImeAction.Next,
                    onValueChange = { enteredSets.value = it })
                // Only the reps field passes allowNull = false; the sets field keeps the default.
                SLOutlinedIntegerNumberTextField(modifier = Modifier.fillMaxWidth(),
                    value = 5,
                    allowNull = false,
                    label = stringResource(R.string.reps),
                    imeAction = ImeAction.Done,
                    onValueChange = { enteredReps.value = it })
            }
        },
        confirmButton = stringResource(R.string.ok),
        dismissButton = stringResource(R.string.cancel),
        onConfirmClick = remember(onConfirm, enteredSets, enteredReps) { { onConfirm(enteredSets.value to enteredReps.value) } },
        onDismissClick = onDismiss,
        isConfirmEnabled = enteredSets.value in 1..20 && enteredReps.value > 0)
}

@Composable
private fun DeleteSetsRepsDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Confirming is passed straight to onConfirm; this dialog adds no check of its own.
    SLAlertDialog(title = stringResource(R.string.delete_sets_reps),
        text = stringResource(R.string.delete_sets_reps_message),
        confirmButton = stringResource(R.string.delete),
        dismissButton = stringResource(R.string.cancel),
        onConfirmClick = onConfirm,
        onDismissClick = onDismiss)
}
