/*
 * Shows a screen where the user turns a low-volume flag on or off for each exercise, plus one
 * switch that sets it for all of them. The nested input lists are flattened into one saveable
 * working list, and every switch change replaces that list with edited copies. A second saveable
 * flag holds the master switch state and is recomputed after each per-exercise change. Nothing is
 * reported until back is pressed, from the system or the toolbar, when the edited flat list goes
 * to onBackPressed.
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
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_LowVolume
import com.belvaro.compose.ui3.text_field.SL_TextField_EditExercise_WithSwitch2
import com.belvaro.core2.api.program_generator.ExerciseGeneratorParams

@Composable
fun ProgramWizardView_LowVolume(
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    onBackPressed: (List<ExerciseGeneratorParams>) -> Unit,
) {

    // The initial value is read only on first composition, so later changes to
    // exerciseGeneratorParams do not reset the user's edits.
    val cachedGeneratorParams = rememberSaveable { mutableStateOf(exerciseGeneratorParams.flatten()) }

    // Starts checked only when every exercise already uses low volume; an empty list starts
    // checked, because all on an empty list is true.
    val toggleAllButtonEnabled = rememberSaveable { mutableStateOf(exerciseGeneratorParams.flatten().all { it.useLowVolume }) }

    // System back uses the same callback as the toolbar, so both exits deliver the edited list.
    BackHandler {
        onBackPressed(cachedGeneratorParams.value)
    }

    Column(
        Modifier.fillMaxSize()
    ) {

        SLToolbar(
            title = stringResource(R.string.low_volume),
            showBack = true,
            iconBackPainter = painterResource(R.drawable.icon_back),
            onBackPressed = { onBackPressed(cachedGeneratorParams.value) },
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {

            SL_Disclaimer_LowVolume(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(12.dp))

            SL_TextField_EditExercise_WithSwitch2(
                description = stringResource(R.string.all_exercises),
                remarks = "",
                isChecked = toggleAllButtonEnabled.value,
                onClick = {},
                setChecked = { newValue ->
                    cachedGeneratorParams.value = cachedGeneratorParams.value.map { it.copy(useLowVolume = newValue) }
                    toggleAllButtonEnabled.value = newValue
                },
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Rows are built from the working list, so each switch shows the edited state.
            cachedGeneratorParams.value.forEach { generatorParams ->
                SL_TextField_EditExercise_WithSwitch2(
                    description = generatorParams.exerciseName,
                    remarks = null,
                    isChecked = generatorParams.useLowVolume,
                    onClick = {},
                    setChecked = { newValue ->
                        cachedGeneratorParams.value = cachedGeneratorParams.value.map {
                            // Entries are matched by exerciseId, so every entry sharing that id
                            // changes together.
                            if (it.exerciseId != generatorParams.exerciseId) it else it.copy(useLowVolume = newValue)
                        }
                        toggleAllButtonEnabled.value = cachedGeneratorParams.value.all { it.useLowVolume }
                    },
                )
            }
        }
    }

}
