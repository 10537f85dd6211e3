/*
 * Compose screen for choosing the set interval percentage of generated exercises, either one value
 * for all of them or one per exercise. The nested parameter lists are flattened into a local
 * cached list, and every edit goes into that cache. Both the system back gesture and the toolbar
 * back button hand the cache back through onBackPressed. The per-exercise flag belongs to the
 * caller and changes only through onToggleChange. A single radio dialog serves both modes, and
 * which entries it rewrites depends on that flag and on the remembered selected exercise id.
 */
package com.belvaro.feat2.programwizard.api.activity.program_wizard.ui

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.ui.SLRadioDialog
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_SetIntervals
import com.belvaro.compose.ui3.text_field.SL_TextField_EditExercise_NonEditable
import com.belvaro.compose.ui3.text_field.SL_TextField_EditExercise_WithSwitch
import com.belvaro.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.lib.core.temp.data.util.number.toStringReduced

@Composable
fun ProgramWizardView_SetIntervals(

    baseExerciseIds: List<String>,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    isSetUpPerExerciseEnabled: Boolean,

    onBackPressed: (List<ExerciseGeneratorParams>) -> Unit,
    onToggleChange: (Boolean) -> Unit,

) {

    // Built once, on first composition, from the flattened argument. Because remember has no keys,
    // later changes to exerciseGeneratorParams do not reach this cache.
    val cachedGeneratorParams = remember { mutableStateOf(exerciseGeneratorParams.flatten()) }
    // The two dialog flags decide which dialog opened it, but both show the same dialog; the flag
    // isSetUpPerExerciseEnabled decides what gets written.
    val isSetIntervalDialogVisible = rememberSaveable { mutableStateOf(false) }
    val isSetGlobalIntervalDialogVisible = rememberSaveable { mutableStateOf(false) }
    // Stays set after the dialog closes. It is read only while per-exercise mode is on.
    val selectedExerciseId = rememberSaveable { mutableStateOf<String?>(null) }

    // Gives the caller the edited cache, the same as the toolbar back button does.
    BackHandler {
        onBackPressed(cachedGeneratorParams.value)
    }

    // Composable

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        // Toolbar

        SLToolbar(
            title = stringResource(R.string.set_intervals),

            showBackButton = true,
            backIcon = painterResource(id = R.drawable.icon_back),
            backOnClickListener = {
                onBackPressed(cachedGeneratorParams.value)
            }
        )

        // weight(1f) makes this column fill the height left below the toolbar, so the exercise
        // list scrolls inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {

            // Disclaimer

            SL_Disclaimer_SetIntervals(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
            )

            // Set up intervals per exercise

            SL_TextField_EditExercise_WithSwitch(
                title = stringResource(R.string.set_up_per_exercise),
                value = if (isSetUpPerExerciseEnabled) null else {
                    (cachedGeneratorParams.value.firstOrNull()?.setInterval ?: 12.5).toStringReduced(1) + "%"
                },
                isSwitchChecked = isSetUpPerExerciseEnabled,
                textOnClickListener = {
                    if (!isSetUpPerExerciseEnabled) {
                        // The global dialog opens only when per-exercise mode is off. In that mode
                        // the row shows the shared value, taken from the first entry or 12.5 when
                        // the list is empty.
                        isSetGlobalIntervalDialogVisible.value = true
                    }
                },
                switchOnCheckedChangeListener = {
                    if (!it) { // disabled
                        // When per-exercise mode is switched off, every entry is set to the first
                        // entry's interval. For example, [10.0, 15.0] becomes [10.0, 10.0]. On an
                        // empty list the map changes nothing.
                        val setInterval =
                            cachedGeneratorParams.value.firstOrNull()?.setInterval ?: 12.5
                        cachedGeneratorParams.value = cachedGeneratorParams.value.map {
                            it.copy(
                                setInterval = setInterval
                            )
                        }
                    }
                    onToggleChange(it)
                }
            )

            if (isSetUpPerExerciseEnabled) {
                // Only entries whose id is in baseExerciseIds get a row. The other entries stay in
                // the cache and are still returned, and they change only through global edits or
                // "apply to all".
                cachedGeneratorParams.value.filter { baseExerciseIds.contains(it.exerciseId) }.forEach { exercise ->
                    SL_TextField_EditExercise_NonEditable(
                        title = exercise.exerciseName,
                        value = exercise.setInterval.toStringReduced(1) + "%",
                        textOnClickListener = {
                            isSetIntervalDialogVisible.value = true
                            selectedExerciseId.value = exercise.exerciseId
                        }
                    )
                }
            }
        }
    }

    // Dialog

    if (isSetGlobalIntervalDialogVisible.value || isSetIntervalDialogVisible.value) {

        // In per-exercise mode the dialog starts from the tapped exercise. Otherwise it starts
        // from the first entry. If no entry is found, it falls back to 12.5.
        val setInterval = if (isSetUpPerExerciseEnabled) {
            cachedGeneratorParams.value.firstOrNull { it.exerciseId == selectedExerciseId.value }?.setInterval ?: 12.5
        } else {
            cachedGeneratorParams.value.firstOrNull()?.setInterval ?: 12.5
        }
        // Maps the stored percentage to an option index, so options 0 to 4 stand for 5.0, 7.5,
        // 10.0, 12.5 and 15.0. For example, 10.0 selects 2. Any other value preselects 3.
        val selectedIndex = when (setInterval) {
            7.5 -> 1
            10.0 -> 2
            12.5 -> 3
            15.0 -> 4
            5.0 -> 0
            else -> 3
        }

        SLRadioDialog(
            title = stringResource(R.string.set_interval),
            options = listOf(
                stringResource(R.string.set_interval_very_hard),
                stringResource(R.string.set_interval_hard),
                stringResource(R.string.set_interval_normal),
                stringResource(R.string.set_interval_easy),
                stringResource(R.string.set_interval_very_easy)
            ),
            selectedOptionIndex = selectedIndex,

            confirmButton = stringResource(R.string.save),
            neutralButton = stringResource(R.string.apply_to_all),
            dismissButton = stringResource(R.string.cancel),

            confirmOnClickListener = { index ->
                val newSetInterval = when (index) {
                    // This is the inverse of the selectedIndex mapping above, and the two must
                    // stay in step.
                    1 -> 7.5
                    2 -> 10.0
                    3 -> 12.5
                    4 -> 15.0
                    0 -> 5.0
                    else -> 12.5
                }
                cachedGeneratorParams.value = cachedGeneratorParams.value.map {
                    // With per-exercise mode off, every entry changes. With it on, only the entry
                    // matching selectedExerciseId changes; for example, picking index 4 sets only
                    // that exercise to 15.0.
                    if (!isSetUpPerExerciseEnabled || it.exerciseId == selectedExerciseId.value) {
                        it.copy(setInterval = newSetInterval)
                    } else {
                        it
                    }
                }
                isSetGlobalIntervalDialogVisible.value = false
                isSetIntervalDialogVisible.value = false
            },
            neutralOnClickListener = { index ->
                val newSetInterval = when (index) {
                    1 -> 7.5
                    2 -> 10.0
                    3 -> 12.5
                    4 -> 15.0
                    0 -> 5.0
                    else -> 12.5
                }
                cachedGeneratorParams.value = cachedGeneratorParams.value.map {
                    // "Apply to all" writes the chosen value to every cached entry in either mode.
                    // Afterwards both flags are cleared so the dialog leaves composition.
                    it.copy(setInterval = newSetInterval)
                }
                isSetGlobalIntervalDialogVisible.value = false
                isSetIntervalDialogVisible.value = false
            },
            dismissOnClickListener = {
                isSetGlobalIntervalDialogVisible.value = false
                isSetIntervalDialogVisible.value = false
            },

            )
    }
}
