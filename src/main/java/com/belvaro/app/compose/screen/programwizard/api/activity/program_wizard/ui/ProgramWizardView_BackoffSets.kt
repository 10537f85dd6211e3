/*
 * Shows a screen for turning Madcow backoff on or off per exercise, and returns the edited flat
 * list of generator params through onBackPressed. The nested input lists are flattened into one
 * saved state list. A master switch rewrites the flag on every param, and per-exercise switches
 * rewrite only matching ids. After each per-exercise change the master state is recomputed. System
 * back and the toolbar back button both deliver the current list.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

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

import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_MadcowBackoff
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise_WithSwitch2
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

@Composable
internal fun ProgramWizardView_BackOffSets(
    baseExerciseIds: List<String>,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    onBackPressed: (List<ExerciseGeneratorParams>) -> Unit,
) {
    // Remembered without keys, so a later change to exerciseGeneratorParams is ignored once this
    // state exists. Edits replace the whole list with copies, which triggers recomposition.
    val params = rememberSaveable {
        mutableStateOf(exerciseGeneratorParams.flatten())
    }

    // The master switch starts on only if every param already uses backoff. An empty list also
    // starts it on, because all() on an empty list is true.
    val allChecked = rememberSaveable {
        mutableStateOf(exerciseGeneratorParams.flatten().all { it.useMadcowBackoff })
    }

    BackHandler {
        onBackPressed(params.value)
    }

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        SLToolbar(
            title = stringResource(R.string.back_off_sets),
            true,
            painterResource(R.drawable.icon_back),
            onBackPressed = { onBackPressed(params.value) }
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            SL_Disclaimer_MadcowBackoff(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )

            Spacer(Modifier.height(12.dp))

            // Sets the flag on all params, including those whose exerciseId is not in
            // baseExerciseIds and so have no row below.
            SL_TextField_EditExercise_WithSwitch2(
                title = stringResource(R.string.all_exercises),
                subtitle = "",
                checked = allChecked.value,
                onClick = {},
                onCheckedChange = {
                    params.value = params.value.map { p ->
                        p.copy(useMadcowBackoff = it)
                    }
                    allChecked.value = it
                }
            )

            Spacer(Modifier.height(12.dp))

            // Only params whose exerciseId appears in baseExerciseIds get a row. Several params
            // sharing one id each get their own row.
            for (param in params.value.filter { it.exerciseId in baseExerciseIds }) {
                // Toggling a row changes every param with that exerciseId. The master switch is
                // then recomputed over the whole list, including params without rows. For example,
                // with three params and one still off, it turns off.
                SL_TextField_EditExercise_WithSwitch2(
                    title = param.exerciseName,
                    subtitle = null,
                    checked = param.useMadcowBackoff,
                    onClick = {},
                    onCheckedChange = {
                        params.value = params.value.map { p ->
                            if (p.exerciseId == param.exerciseId) {
                                p.copy(useMadcowBackoff = it)
                            } else {
                                p
                            }
                        }
                        allChecked.value = params.value.all { p ->
                            p.useMadcowBackoff
                        }
                    }
                )
            }
        }
    }
}
