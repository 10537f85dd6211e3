/*
 * Lets the user pick a set-interval percentage, either one value shared by every exercise or one
 * value per exercise, chosen from five fixed steps in a radio dialog. The nested parameter lists
 * are flattened into a locally remembered list, and each dialog action replaces that list with
 * edited copies. The edited list goes back to the caller only through onBackPressed, from either
 * the system back gesture or the toolbar. The caller owns the perExercise flag: the switch reports
 * changes through onToggleChange, and the screen redraws from the flag it is given. Two saved
 * booleans and the tapped exercise id decide whether the dialog is open and which entries it
 * edits.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLRadioDialog
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_SetIntervals
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise_NonEditable
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise_WithSwitch
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.lib.core.temp.data.util.number.toStringReduced

@Composable
fun ProgramWizardView_SetIntervals(
    baseExerciseIds: List<String>,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    perExercise: Boolean,
    onBackPressed: (List<ExerciseGeneratorParams>) -> Unit,
    onToggleChange: (Boolean) -> Unit
) {
    // Held with remember and no key, so the flattened list is built once, and later changes to
    // exerciseGeneratorParams do not reset the user's edits.
    var localExercises by remember { mutableStateOf(exerciseGeneratorParams.flatten()) }
    var showExerciseSelectionDialog by rememberSaveable { mutableStateOf(false) }
    var showAllSelectionDialog by rememberSaveable { mutableStateOf(false) }
    // Set only when a per-exercise row is tapped; in shared mode it is not read when choosing
    // which entries to change.
    var relevantExerciseId by rememberSaveable { mutableStateOf<String?>(null) }

    // Intercepts system back so that edits are returned the same way as with the toolbar back
    // button.
    BackHandler {
        onBackPressed(localExercises)
    }
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        SLToolbar(
            title = stringResource(R.string.set_intervals),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = {
                onBackPressed(localExercises)
            }
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            SL_Disclaimer_SetIntervals(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )
            val subtitle = stringResource(R.string.set_up_per_exercise)
            val sharedIntervalText = if (perExercise) {
                null
            } else {
                // In shared mode every entry carries the same interval, so the first one stands
                // for all; an empty list shows the 12.5 fallback.
                val sharedInterval = localExercises.firstOrNull()?.setInterval ?: 12.5
                "${ sharedInterval.toStringReduced(maxFractionDigits = 1) }%"
            }

            SL_TextField_EditExercise_WithSwitch(
                subtitle = subtitle,
                value = sharedIntervalText,
                switchChecked = perExercise,
                onValueClick = {
                    if (!perExercise) {
                        showAllSelectionDialog = true
                    }
                },
                onSwitchChange = { isPerExercise ->
                    // Switching back to a shared interval applies the first exercise's interval to all
                    if (!isPerExercise) {
                        // The list is made uniform before onToggleChange, so it is already
                        // consistent when the caller flips the flag.
                        val setIntervalNew = localExercises.firstOrNull()?.setInterval ?: 12.5
                        localExercises = localExercises.map { it.copy(setInterval = setIntervalNew) }
                    }
                    onToggleChange(isPerExercise)
                }
            )
            if (perExercise) {
                // Only exercises whose id is in baseExerciseIds get a row; other entries stay in
                // the list and are still returned on back.
                localExercises.filter { it.exerciseId in baseExerciseIds }.forEach {
                    SL_TextField_EditExercise_NonEditable(
                        subtitle = it.exerciseName,
                        value = "${ it.setInterval.toStringReduced(maxFractionDigits = 1) }%",
                        onValueClick = {
                            showExerciseSelectionDialog = true
                            relevantExerciseId = it.exerciseId
                        }
                    )
                }
            }
        }
    }

    // One dialog serves both cases, and every button closes it by clearing both flags.
    if (showExerciseSelectionDialog || showAllSelectionDialog) {
        val setInterval = if (perExercise) {
            localExercises.find { it.exerciseId == relevantExerciseId }?.setInterval ?: 12.5
        } else {
            localExercises.firstOrNull()?.setInterval ?: 12.5
        }
        // Maps the current value to a preselected option by exact Double equality. 12.5 and any
        // unlisted value, such as 8.0, both select index 3.
        val setIntervalIndex = when (setInterval) {
            5.0 -> 0
            7.5 -> 1
            10.0 -> 2
            15.0 -> 4
            else -> 3
        }
        SLRadioDialog(
            title = stringResource(R.string.set_interval),
            subtitle = null,
            options = listOf(
                stringResource(R.string.set_interval_very_hard),
                stringResource(R.string.set_interval_hard),
                stringResource(R.string.set_interval_normal),
                stringResource(R.string.set_interval_easy),
                stringResource(R.string.set_interval_very_easy),
            ),
            selectedOption = setIntervalIndex,
            positiveButton = stringResource(R.string.save),
            neutralButton = stringResource(R.string.apply_to_all),
            negativeButton = stringResource(R.string.cancel),
            onPositiveButtonClick = { optionIndex ->
                val setIntervalToApply = when (optionIndex) {
                    // The inverse of the preselection mapping: index 3 gives 12.5, and any
                    // unexpected index also falls back to 12.5.
                    0 -> 5.0
                    1 -> 7.5
                    2 -> 10.0
                    3 -> 12.5
                    4 -> 15.0
                    else -> 12.5
                }
                localExercises = localExercises.map {
                    // In per-exercise mode every entry with the tapped id changes, so duplicate
                    // ids from different inner lists are all updated.
                    if (!perExercise || relevantExerciseId == it.exerciseId) {
                        it.copy(setInterval = setIntervalToApply)
                    } else {
                        it
                    }
                }
                showAllSelectionDialog = false
                showExerciseSelectionDialog = false
            },
            onNeutralButtonClick = { optionIndex ->
                val setIntervalToApply = when (optionIndex) {
                    0 -> 5.0
                    1 -> 7.5
                    2 -> 10.0
                    3 -> 12.5
                    4 -> 15.0
                    else -> 12.5
                }
                localExercises = localExercises.map {
                    // Apply to all overwrites every entry in either mode but leaves the
                    // perExercise flag as it is, so per-exercise rows stay visible with equal
                    // values.
                    it.copy(setInterval = setIntervalToApply)
                }
                showAllSelectionDialog = false
                showExerciseSelectionDialog = false
            },
            onNegativeButtonClick = {
                showAllSelectionDialog = false
                showExerciseSelectionDialog = false
            }
        )
    }
}
