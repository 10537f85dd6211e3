/*
 * Shows a dialog that lists every exercise except the one identified by exerciseId, each as a
 * checkable row with its name and formatted success and fail timers. The chosen exercise ids live
 * in one remembered state list, and tapping a row toggles an id by assigning a new list, so the
 * check marks recompose. OK hands the current list to onConfirm, and Cancel calls onDismiss.
 */
package com.belvaro.app.compose.screen.timers.internal.dialog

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

import com.belvaro.app.R
import com.belvaro.app.compose.screen.timers.internal.util.formatSuccessAndFailSecondsMinutes
import com.belvaro.app.compose.ui.SLCheckButton
import com.belvaro.app.compose.ui.SLDialog
import com.belvaro.app.compose.ui3.item.SL_TwoLineItem
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Dialog for applying timer settings to other exercises
 */
@Composable
fun ApplyToAllTimerDialog(
    exerciseId: String,
    allExercises: List<Exercise>,
    onConfirm: (List<String>) -> Unit,
    onDismiss: () -> Unit
) {
    // Starts empty whenever the dialog enters composition. An id is added only when absent, so the
    // list holds no duplicates and keeps ids in the order they were tapped.
    val selectedExercises = remember { mutableStateOf<List<String>>(emptyList()) }

    // The positive lambda reads selectedExercises.value when clicked, so remembering it keyed only
    // on onConfirm still sends the latest selection.
    SLDialog(
        title = stringResource(R.string.apply_timer),
        positiveButtonText = stringResource(R.string.ok),
        negativeButtonText = stringResource(R.string.cancel),
        positiveButtonClicked = remember(onConfirm) { { onConfirm(selectedExercises.value) } },
        negativeButtonClicked = onDismiss,
        isMenuForm = true
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // If no other exercises exist, the column is empty and OK confirms an empty list.
            allExercises.filter { it.id != exerciseId }.forEach { exercise ->
                val toggleExercise = remember(exercise) {
                    {
                        // For example, with the selection [a], tapping b gives [a, b], and tapping
                        // a next gives [b].
                        if (selectedExercises.value.contains(exercise.id)) {
                            // The copy is changed and then assigned, because the state records a
                            // change only when its value is set.
                            val updated = selectedExercises.value.toMutableList()
                            updated.remove(exercise.id)
                            selectedExercises.value = updated
                        } else {
                            val updated = selectedExercises.value.toMutableList()
                            updated.add(exercise.id)
                            selectedExercises.value = updated
                        }
                    }
                }
                // The whole row toggles the exercise, so a tap anywhere on it flips the check
                // mark.
                Row(
                    modifier = Modifier.clickable(onClick = toggleExercise),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The checked flag is derived from the selection list on each recomposition
                    // rather than stored separately.
                    SLCheckButton(selectedExercises.value.contains(exercise.id))
                    // A null name shows as an empty title. The item's own onClick applies the same
                    // toggle as the row.
                    SL_TwoLineItem(
                        title = exercise.name ?: "",
                        subtitle = formatSuccessAndFailSecondsMinutes(exercise.successTimer, exercise.failTimer),
                        onClick = remember(exercise) {
                            {
                                if (selectedExercises.value.contains(exercise.id)) {
                                    val updated = selectedExercises.value.toMutableList()
                                    updated.remove(exercise.id)
                                    selectedExercises.value = updated
                                } else {
                                    val updated = selectedExercises.value.toMutableList()
                                    updated.add(exercise.id)
                                    selectedExercises.value = updated
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
