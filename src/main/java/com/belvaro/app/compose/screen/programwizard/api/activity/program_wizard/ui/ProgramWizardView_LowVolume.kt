/*
 * Shows a screen where the user turns the low-volume flag on or off for each exercise. It flattens
 * the nested input into one list of generator params and keeps that list in saveable state. A
 * master switch rewrites every entry, and each row's switch rewrites the entries with its exercise
 * id, after which the master state is recomputed from the whole list. The edited flat list goes
 * back to the caller only through onBackPressed, from either the system back gesture or the
 * toolbar icon.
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
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_LowVolume
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise_WithSwitch2
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

@Composable
fun ProgramWizardView_LowVolume(
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    onBackPressed: (List<ExerciseGeneratorParams>) -> Unit,
) {
    ///////////////////////////////////////////////////////////////////////////
    // States
    ///////////////////////////////////////////////////////////////////////////
    val params = rememberSaveable { mutableStateOf(exerciseGeneratorParams.flatten()) }
    // Starts true only when every flattened entry already has useLowVolume set; an empty input
    // also gives true, because all() on an empty list returns true.
    val allIsLowVolume = rememberSaveable {
        mutableStateOf(
            exerciseGeneratorParams.flatten().all { it.useLowVolume },
        )
    }

    ///////////////////////////////////////////////////////////////////////////
    // View
    ///////////////////////////////////////////////////////////////////////////
    BackHandler(enabled = true) {
        // Hands back the current flat list, not the nested shape that came in, so the caller gets
        // one list of params.
        onBackPressed(params.value)
    }
    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        SLToolbar(
            title = stringResource(R.string.low_volume),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = {
                onBackPressed(params.value)
            },
        )

        // The weight gives this scrolling column the height left under the toolbar, so the content
        // scrolls beneath a fixed toolbar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            SL_Disclaimer_LowVolume(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
            )
            Spacer(Modifier.height(12.dp))

            SL_TextField_EditExercise_WithSwitch2(
                title = stringResource(R.string.all_exercises),
                subtitle = "",
                checked = allIsLowVolume.value,
                onClick = {},
            ) { checked ->
                params.value = params.value.map {
                    // The master switch sets every entry to the new value, e.g. turning it off
                    // with three exercises clears all three.
                    it.copy(useLowVolume = checked)
                }
                allIsLowVolume.value = checked
            }

            Spacer(Modifier.height(12.dp))

            // Rows are rebuilt from params.value on each recomposition, so every switch shows the
            // latest copied entry.
            for (p in params.value) {
                SL_TextField_EditExercise_WithSwitch2(
                    title = p.exerciseName,
                    subtitle = null,
                    checked = p.useLowVolume,
                    onClick = {},
                ) { checked ->
                    params.value = params.value.map {
                        // Matching is by exerciseId rather than by position, so if two entries
                        // share an id, toggling either row changes both.
                        when (it.exerciseId == p.exerciseId) {
                            true -> {
                                it.copy(useLowVolume = checked)
                            }

                            else -> {
                                it
                            }
                        }
                    }

                    // Recomputes the master state: with three exercises all on, turning one off
                    // makes it false, and turning that one back on makes it true again.
                    allIsLowVolume.value = params.value.all { it.useLowVolume }
                }
            }
        }
    }
}
