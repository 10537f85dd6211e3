/*
 * Lets the user pick the interval between sets in the program wizard, either as one value for
 * every exercise or separately per exercise. The incoming nested params are flattened once into a
 * local state list, edited in place through a single radio dialog, and handed back to the caller
 * only through onBackPressed, from either system back or the toolbar. The caller owns the
 * per-exercise mode: this view reads isSetUpPerExerciseEnabled and reports switch changes through
 * onToggleChange. Dialog visibility and the edited exercise id use rememberSaveable, while the
 * edited list uses plain remember.
 */
package com.belvaro.compose.screen.program_wizard.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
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
fun ProgramWizardSetIntervalsView(
    baseExerciseIds: List<String>,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    isSetUpPerExerciseEnabled: Boolean,
    onBackPressed: (List<ExerciseGeneratorParams>) -> Unit,
    onToggleChange: (Boolean) -> Unit,
) {
    // Computed on first composition only, so later changes to exerciseGeneratorParams are not
    // picked up. At most the first three entries of each inner list are kept before flattening;
    // inner lists of sizes 5 and 2 give 3 + 2 = 5 entries.
    val cachedGeneratorParams = remember {
        mutableStateOf(
            exerciseGeneratorParams
                .map { it.take(3) }.flatten()
        )
    }

    val isSetIntervalDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isSetGlobalIntervalDialogVisible = rememberSaveable { mutableStateOf(false) }
    // Holds the exerciseId of the row whose dialog was opened; it stays null until a row is
    // clicked and is only read in per-exercise mode.
    val editedExerciseId = rememberSaveable { mutableStateOf<String?>(null) }

    // Intercepts system back so the edited list is delivered to the caller rather than dropped.
    BackHandler {
        onBackPressed(cachedGeneratorParams.value)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SLToolbar(
            title = stringResource(R.string.set_intervals),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = { onBackPressed(cachedGeneratorParams.value) },
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            SL_Disclaimer_SetIntervals(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )

            // Global mode shows the first flattened entry's interval; an empty list falls back to
            // 12.5.
            val exerciseParams = cachedGeneratorParams.value.firstOrNull()

            // In per-exercise mode the field gets no value; otherwise the interval is formatted
            // with toStringReduced(1) followed by a percent sign.
            val textToSet = if (isSetUpPerExerciseEnabled) null else
                "${(exerciseParams?.setInterval ?: 12.5).toStringReduced(1)}%"

            SL_TextField_EditExercise_WithSwitch(
                subtitle = stringResource(R.string.set_up_per_exercise),
                value = textToSet,
                switchChecked = isSetUpPerExerciseEnabled,
                onValueClick = {
                    if (!isSetUpPerExerciseEnabled) {
                        isSetGlobalIntervalDialogVisible.value = true
                    }
                },
                onSwitchChange = { newToggleValue ->
                    // Apply the first exercise's interval to all when switching to a global interval
                    if (!newToggleValue) {
                        // The list is made uniform before onToggleChange runs, so the caller sees
                        // global mode with matching values. Turning the switch on changes no
                        // values.
                        val newValue = cachedGeneratorParams.value.firstOrNull()?.setInterval ?: 12.5
                        cachedGeneratorParams.value = cachedGeneratorParams.value.map {
                            it.copy(setInterval = newValue)
                        }
                    }
                    onToggleChange(newToggleValue)
                }
            )

            // Only entries whose exerciseId is in baseExerciseIds get a row, yet the whole
            // flattened list is edited and returned. Two entries sharing an id each get a row, and
            // saving from either updates both.
            if (isSetUpPerExerciseEnabled) {
                cachedGeneratorParams.value
                    .filter { it.exerciseId in baseExerciseIds }
                    .forEach {
                        SL_TextField_EditExercise_NonEditable(
                            subtitle = it.exerciseName,
                            value = "${it.setInterval.toStringReduced(1)}%",
                            onValueClick = {
                                isSetIntervalDialogVisible.value = true
                                editedExerciseId.value = it.exerciseId
                            }
                        )
                    }
            }


        }
    }

    // One dialog serves both flags; whether it edits one exercise or all of them depends on
    // isSetUpPerExerciseEnabled, not on which flag opened it.
    if (isSetGlobalIntervalDialogVisible.value || isSetIntervalDialogVisible.value) {
        // take the value for the specific exercise or global value
        // depending on which dialog will be opened
        val currentValue = if (isSetUpPerExerciseEnabled) {
            cachedGeneratorParams.value.find { it.exerciseId == editedExerciseId.value }?.setInterval ?: 12.5
        } else {
            cachedGeneratorParams.value.firstOrNull()?.setInterval ?: 12.5
        }

        // Maps the interval to an option index by exact Double equality; 12.5 and any unlisted
        // value such as 20.0 select index 3.
        val initialIndex = when (currentValue) {
            5.0 -> 0
            7.5 -> 1
            15.0 -> 4
            10.0 -> 2
            else -> 3
        }
        SLRadioDialog(
            title = stringResource(R.string.set_interval),
            options = listOf(
                stringResource(R.string.set_interval_very_hard),
                stringResource(R.string.set_interval_hard),
                stringResource(R.string.set_interval_normal),
                stringResource(R.string.set_interval_easy),
                stringResource(R.string.set_interval_very_easy),
            ),
            selectedOption = initialIndex,
            positiveButton = stringResource(R.string.save),
            neutralButton = stringResource(R.string.apply_to_all),
            negativeButton = stringResource(R.string.cancel),
            onPositiveButtonClick = {
                val newValue = when (it) {
                    // Inverse of the mapping above; index 3 and any other unlisted index give
                    // 12.5, so each of the five options round-trips.
                    0 -> 5.0
                    1 -> 7.5
                    2 -> 10.0
                    4 -> 15.0
                    else -> 12.5
                }

                cachedGeneratorParams.value = cachedGeneratorParams.value.map { params ->
                    if (isSetUpPerExerciseEnabled) {
                        // In per-exercise mode Save changes only entries whose id matches the row
                        // that opened the dialog; in global mode every entry is changed.
                        if (editedExerciseId.value == params.exerciseId) {
                            params.copy(setInterval = newValue)
                        } else {
                            params
                        }
                    } else {
                        params.copy(setInterval = newValue)
                    }
                }

                isSetGlobalIntervalDialogVisible.value = false
                isSetIntervalDialogVisible.value = false
            },
            onNeutralButtonClick = {
                val newValue = when (it) {
                    // Apply to all overwrites every entry even in per-exercise mode, and, like
                    // Save and Cancel, closes the dialog by clearing both flags.
                    0 -> 5.0
                    1 -> 7.5
                    2 -> 10.0
                    4 -> 15.0
                    else -> 12.5
                }

                cachedGeneratorParams.value = cachedGeneratorParams.value.map { params ->
                    params.copy(setInterval = newValue)
                }

                isSetGlobalIntervalDialogVisible.value = false
                isSetIntervalDialogVisible.value = false
            },
            onNegativeButtonClick = {
                isSetGlobalIntervalDialogVisible.value = false
                isSetIntervalDialogVisible.value = false
            }
        )
    }
}
