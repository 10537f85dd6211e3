/*
 * Composable screens that let the user pick a replacement exercise from a list of radio rows. Both
 * public variants share one flow: the selection lives in local remembered state, seeded with the
 * current exercise's id. Tapping a row only updates that state. The chosen id reaches
 * onExerciseSelected just before onBackPressed, for both the system back gesture and the toolbar
 * back icon. The Madcow variant adds a disclaimer picked from the workout definition's name, and
 * both end with a button that hands control to onViewMoreExercisesPressed.
 */
package com.belvaro.compose.screen.program_wizard.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.data.format.toLocalizedString
import com.belvaro.compose.screen.program_wizard.belvaro.ProgramWizardBelvaroViewModel
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLRadioButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_MadcowAandC
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_MadcowB
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Madcow variant; identical to the Belvaro one below except for the disclaimer block under the
 * toolbar.
 */
@Composable
fun ProgramWizardReplaceExercise_Madcow(
    workoutDefinition: WorkoutDefinition,
    currentExercise: Exercise,
    availableExercises: List<Exercise>,
    onExerciseSelected: (String) -> Unit,
    onExerciseInstructionsPressed: (String) -> Unit,
    onViewMoreExercisesPressed: () -> Unit,
    onBackPressed: () -> Unit,
) {
    val localContext = LocalContext.current

    // remember has no key, so the state is seeded once per composition. If currentExercise later
    // changes while this screen stays composed, the selection keeps the earlier id.
    val selectedExerciseId = remember { mutableStateOf(currentExercise.id) }

    // A null movementType gives an empty toolbar title rather than failing.
    val title = currentExercise.movementType?.toLocalizedString(localContext) ?: ""

    // The selection is reported first, then navigation happens, so the parent receives the id
    // before leaving. If the user never taps a row, the id reported is still currentExercise.id.
    BackHandler {
        onExerciseSelected(selectedExerciseId.value)
        onBackPressed()
    }

    Column(modifier = Modifier.fillMaxSize()) {
        SLToolbar(
            title = title,
            isBackEnabled = true,
            backIcon = painterResource(id = R.drawable.icon_back),
            onBackPressed = {
                onExerciseSelected(selectedExerciseId.value)
                onBackPressed()
            },
        )

        // The disclaimer depends only on the name's final character. 'A' and 'C' share one
        // disclaimer, 'B' has its own, and any other last character shows none. The name must be
        // non-empty, because last() throws on an empty string.
        when (workoutDefinition.name.last()) {
            'A' -> SL_Disclaimer_MadcowAandC()
            'B' -> SL_Disclaimer_MadcowB()
            'C' -> SL_Disclaimer_MadcowAandC()
        }

        // weight(1f) gives the list all height left over after the toolbar and disclaimer, which
        // keeps the button pinned at the bottom. The list is a plain scrolling Column, so every
        // row is composed at once.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            for (exercise in availableExercises) {
                // A row is selected only when its id equals the held id. If currentExercise is not
                // in availableExercises, no row appears selected, yet back still reports
                // currentExercise.id.
                val selected = (selectedExerciseId.value == exercise.id)
                ProgramWizardReplaceExercise_ExerciseEntry(
                    exercise = exercise,
                    isSelected = selected,
                    onExerciseSelected = {
                        selectedExerciseId.value = it
                    },
                    onExerciseInstructionsPressed = onExerciseInstructionsPressed,
                )
            }
        }

        // This button does not report the current selection before handing off; only the two back
        // paths do.
        SLFilledButton(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.view_more_exercises),
            onClick = onViewMoreExercisesPressed,
        )
    }
}

@Composable
fun ProgramWizardReplaceExercise_Belvaro(
    replacePosition: ProgramWizardBelvaroViewModel.ReplacePosition,
    currentExercise: Exercise,
    availableExercises: List<Exercise>,
    onExerciseSelected: (String) -> Unit,
    onExerciseInstructionsPressed: (String) -> Unit,
    onViewMoreExercisesPressed: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Belvaro variant; same selection and back flow as the Madcow one, with no disclaimer.
    val localContext = LocalContext.current

    val selectedExerciseId = remember { mutableStateOf(currentExercise.id) }

    val title = currentExercise.movementType?.toLocalizedString(localContext) ?: ""

    // Same order as in the Madcow variant: report the selection, then go back.
    BackHandler {
        onExerciseSelected(selectedExerciseId.value)
        onBackPressed()
    }

    Column(modifier = Modifier.fillMaxSize()) {
        SLToolbar(
            title = title,
            isBackEnabled = true,
            backIcon = painterResource(id = R.drawable.icon_back),
            onBackPressed = {
                onExerciseSelected(selectedExerciseId.value)
                onBackPressed()
            },
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            for (exercise in availableExercises) {
                val selected = (selectedExerciseId.value == exercise.id)
                ProgramWizardReplaceExercise_ExerciseEntry(
                    exercise = exercise,
                    isSelected = selected,
                    onExerciseSelected = {
                        selectedExerciseId.value = it
                    },
                    onExerciseInstructionsPressed = onExerciseInstructionsPressed,
                )
            }
        }

        SLFilledButton(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            text = stringResource(id = R.string.view_more_exercises),
            onClick = onViewMoreExercisesPressed,
        )
    }
}

/**
 * One selectable row. It holds no state of its own; isSelected comes from the parent's held id.
 */
@Composable
private fun ProgramWizardReplaceExercise_ExerciseEntry(
    exercise: Exercise,
    isSelected: Boolean,
    onExerciseSelected: (exerciseId: String) -> Unit,
    onExerciseInstructionsPressed: (exerciseId: String) -> Unit,
) {
    // The whole row is the click target for selection. The radio button is given no click handler
    // here, so taps on it are meant to land on the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onExerciseSelected(exercise.id)
            }
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SLRadioButton(
            selected = isSelected,
        )
        // weight(1f, true) fills the space between the radio button and the icon, which keeps the
        // icon at the row's end; a null name shows as an empty label.
        Text(
            text = exercise.name ?: "",
            modifier = Modifier.weight(1f, true),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body2,
        )
        // The icon has its own clickable. A tap on it opens the instructions for this exercise
        // without changing the selection.
        Icon(
            modifier = Modifier
                .size(16.dp)
                .clickable {
                    onExerciseInstructionsPressed(exercise.id)
                },
            painter = painterResource(R.drawable.icon_info),
            contentDescription = "Info",
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        )
    }
}
