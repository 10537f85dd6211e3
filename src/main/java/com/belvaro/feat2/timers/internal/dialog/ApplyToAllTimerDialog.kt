package com.belvaro.feat2.timers.internal.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.belvaro.compose.R
import com.belvaro.compose.ui.SLCheckButton
import com.belvaro.compose.ui.SLDialog
import com.belvaro.compose.ui3.item.SL_TwoLineItem
import com.belvaro.feat2.timers.internal.util.formatSuccessAndFailSecondsMinutes
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * A dialog component for applying timer settings to multiple exercises.
 *
 * This composable displays a dialog that allows users to select multiple exercises
 * to which they want to apply the same timer settings. The dialog shows a list of
 * available exercises with checkboxes for selection. The exercise with the specified
 * [exerciseId] is automatically excluded from the selection list.
 *
 * @param exerciseId The ID of the current exercise (excluded from selection)
 * @param allExercises The list of all available exercises
 * @param onConfirm Callback invoked with the list of selected exercise IDs when confirmed
 * @param onDismiss Callback invoked when the dialog is cancelled or dismissed
 */
@Composable
fun ApplyToAllTimerDialog(
    exerciseId: String,
    allExercises: List<Exercise>,
    onConfirm: (selectedExerciseIds: List<String>) -> Unit,
    onDismiss: () -> Unit
) {
    // State to track which exercises have been selected
    val selectedExercises = remember { mutableStateOf<List<String>>(emptyList()) }

    val applyAll = stringResource(R.string.apply_timer)
    val ok = stringResource(R.string.ok)
    val cancel = stringResource(R.string.cancel)

    // Confirming with nothing ticked still calls onConfirm, with an empty list. Selection order
    // follows tap order, not the order of the exercise list.
    SLDialog(
        title = applyAll,
        messageContent = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The current exercise is filtered out on every recomposition, so it never appears
                // and can never be in the confirmed list. If two exercises share an id, one tap
                // toggles both rows together.
                allExercises.filter { it.id != exerciseId }.forEach { item ->
                    val changeSelectedState = {
                        if (item.id in selectedExercises.value) {
                            // Each toggle assigns a new list rather than mutating the current one
                            // in place, so the state value changes and Compose recomposes the
                            // checkboxes. Removing by value drops only one occurrence, which is
                            // enough because an id is added only when it is absent.
                            selectedExercises.value = selectedExercises.value.toMutableList()
                                .apply { remove(item.id) }
                        } else {
                            selectedExercises.value =
                                selectedExercises.value.toMutableList()
                                    .apply { add(item.id) }
                        }
                    }
                    // Each row reads its checked state from the shared list, so the checkbox
                    // always matches what will be sent on confirm.
                    Row(
                        modifier = Modifier.clickable(onClick = changeSelectedState),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SLCheckButton(
                            checked = item.id in selectedExercises.value
                        )

                        // Tapping the text and tapping the row both call the same toggle, so
                        // either one flips the selection exactly once. An exercise with no name
                        // shows a blank title.
                        SL_TwoLineItem(
                            title = item.name?: "",
                            subtitle = formatSuccessAndFailSecondsMinutes(
                                item.successTimer,
                                item.failTimer,
                            ),
                            onClick = changeSelectedState,
                        )
                    }
                }
            }
        },
        confirmText = ok,
        onConfirmClicked = { onConfirm(selectedExercises.value) },
        dismissText = cancel,
        onDismissRequest = onDismiss,
        scrollable = true,
    )
}
