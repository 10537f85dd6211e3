/*
 * Shows a back-off-set settings screen where the user turns Madcow back-off on or off for each
 * base exercise, or for all of them at once. The nested parameter lists are flattened into one
 * list held in saveable state. Switch changes only copy entries into that list, and the list
 * reaches the caller only through onBackPressed. The "all exercises" switch and the per-exercise
 * switches keep each other in step through that shared list.
 */
package com.belvaro.feat2.programwizard.api.activity.program_wizard.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_MadcowBackoff
import com.belvaro.compose.ui3.text_field.SL_TextField_EditExercise_WithSwitch2
import com.belvaro.core2.api.program_generator.ExerciseGeneratorParams

@Composable
internal fun ProgramWizardView_BackOffSets(
    baseExerciseIds: List<String>,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    onBackPressed: (updatedExerciseGeneratorParams: List<ExerciseGeneratorParams>) -> Unit,
) {
    // Only the first composition reads exerciseGeneratorParams; after that, a new argument does
    // not reset the edited list.
    val cachedGeneratorParams = rememberSaveable {
        mutableStateOf(exerciseGeneratorParams.flatten())
    }

    // Starts on only when every flattened entry already uses back-off; an empty list also starts
    // it on, because all() is true on empty input.
    val applyToAllEnabled = rememberSaveable {
        mutableStateOf(exerciseGeneratorParams.flatten().all { it.useMadcowBackoff })
    }

    // System back and the toolbar back button both deliver the same edited list, so the caller
    // receives the edits either way.
    BackHandler { onBackPressed.invoke(cachedGeneratorParams.value) }

    Column(
        Modifier.fillMaxSize()
    ) {
        SLToolbar(
            title = stringResource(R.string.back_off_sets),
            hasBack = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackClicked = {
                onBackPressed.invoke(cachedGeneratorParams.value)
            },
        )

        Column(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            SL_Disclaimer_MadcowBackoff(
                Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )

            Spacer(Modifier.height(12.dp))
            // Toggling this switch rewrites every entry, including entries whose exerciseId is not
            // in baseExerciseIds and so has no row below.
            SL_TextField_EditExercise_WithSwitch2(
                exerciseName = stringResource(R.string.all_exercises),
                description = "",
                switchState = applyToAllEnabled.value,
                onClick = {},
                onSwitchStateChanged = { checked ->
                    cachedGeneratorParams.value = cachedGeneratorParams.value.map { exerciseParams ->
                        exerciseParams.copy(useMadcowBackoff = checked)
                    }
                    applyToAllEnabled.value = checked
                },
            )

            Spacer(Modifier.height(12.dp))
            // Entries with the same exerciseId each get a row, and toggling any one of those rows
            // changes all of them, because matching is by id.
            cachedGeneratorParams.value
                .filter { baseExerciseIds.contains(it.exerciseId) }
                .forEach { exerciseParams ->
                    SL_TextField_EditExercise_WithSwitch2(
                        exerciseName = exerciseParams.exerciseName,
                        description = null,
                        switchState = exerciseParams.useMadcowBackoff,
                        onClick = {},
                        onSwitchStateChanged = { checked ->
                            cachedGeneratorParams.value = cachedGeneratorParams.value.map { _params ->
                                if (_params.exerciseId == exerciseParams.exerciseId) {
                                    _params.copy(useMadcowBackoff = checked)
                                } else _params
                            }
                            applyToAllEnabled.value = cachedGeneratorParams.value.all { it.useMadcowBackoff }
                        },
                    )
                }
        }
    }
}
