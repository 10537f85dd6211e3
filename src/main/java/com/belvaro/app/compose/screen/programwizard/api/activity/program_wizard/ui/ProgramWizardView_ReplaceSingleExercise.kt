/*
 * Lets the user choose the exercise that replaces currentExercise in a workout. The choice lives
 * in local state that starts at the current exercise's id. Tapping a row only moves the radio
 * selection. The choice is reported through onExerciseSelected only when the screen is left, by
 * the toolbar arrow or system back, and onBackPressed is called right after it. Leaving without a
 * change therefore still reports the current id. The info icon and the view-more button pass
 * straight to their callbacks and do not change the selection.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.data.format.toLocalizedString
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLRadioButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_MadcowAandC
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_MadcowB
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * The row does not track selection itself; isSelected comes from the parent. A tap on the row
 * reports the exercise id, and a tap on the info icon reports the same id to the instructions
 * callback instead, because the icon's own clickable handles that tap.
 */
@Composable
private fun ProgramWizardReplaceExercise_ExerciseEntry(
    exercise: Exercise,
    isSelected: Boolean,
    onExerciseSelected: (String) -> Unit,
    onExerciseInstructionsPressed: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Reports only the id; the parent decides whether this changes the selection.
                onExerciseSelected(exercise.id)
            }
            .padding(
                horizontal = 16.dp,
                vertical = 16.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SLRadioButton(
            selected = isSelected
        )
        Text(
            text = exercise.name ?: "",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body2,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
        )
        // The icon is 16dp and its clickable covers only that area, so taps next to it fall
        // through to the row and select the exercise.
        Icon(
            painter = painterResource(R.drawable.icon_info),
            contentDescription = "Info",
            modifier = Modifier
                .size(16.dp)
                .clickable {
                    onExerciseInstructionsPressed(
                        exercise.id
                    )
                },
            tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
        )
    }
}

@Composable
fun ProgramWizardView_ReplaceSingleExercise(
    workoutDefinition: WorkoutDefinition,
    currentExercise: Exercise,
    availableExercises: List<Exercise>,
    onExerciseSelected: (String) -> Unit,
    onExerciseInstructionsPressed: (String) -> Unit,
    onViewMoreExercisesPressed: () -> Unit,
    onBackPressed: () -> Unit,
) {
    val context = LocalContext.current
    // This is remember, not rememberSaveable, so a configuration change resets the selection to
    // the current exercise. The state is not keyed on currentExercise, so a different
    // currentExercise passed in while the screen is shown does not reset it.
    var selectedExerciseId by remember { mutableStateOf(currentExercise.id) }

    // Leaving the screen commits the currently selected exercise
    BackHandler {
        // The selection is reported before navigating back, so the caller already has the chosen
        // id when onBackPressed runs.
        onExerciseSelected(selectedExerciseId)
        onBackPressed()
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxSize(),
    ) {
        // The title is the current exercise's localized movement type, or empty text if it has
        // none. The toolbar arrow does the same two calls as system back.
        SLToolbar(currentExercise.movementType?.toLocalizedString(context) ?: "",
            true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = {
                onExerciseSelected(selectedExerciseId)
                onBackPressed()
            },
        )

        // The disclaimer appears only for Madcow exercises and depends on the workout's letter,
        // the last character of its name: "A" or "C" shows one disclaimer, "B" shows the other,
        // and any other letter shows none.
        if (currentExercise.usesMadcow) {
            when(workoutDefinition.name.last().toString()) {
                "A", "C" -> SL_Disclaimer_MadcowAandC()
                "B" -> SL_Disclaimer_MadcowB()
            }
        }

        // weight(1f) gives the scrolling list the height left above the view-more button, so the
        // button stays at the bottom.
        Column(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(rememberScrollState()),
        ) {
            // A row is selected when its id equals the chosen id. If that id is not in
            // availableExercises, for example when the current exercise is missing from the list,
            // no row shows as selected.
            availableExercises.forEach { exerciseEntry ->
                val isSelected = selectedExerciseId == exerciseEntry.id
                ProgramWizardReplaceExercise_ExerciseEntry(
                    exercise = exerciseEntry,
                    isSelected = isSelected,
                    onExerciseSelected = { selectedExerciseId = it },
                    onExerciseInstructionsPressed = onExerciseInstructionsPressed,
                )
            }
        }

        // Opens more exercises without reporting the current selection first.
        SLFilledButton(Modifier
            .padding(16.dp)
            .fillMaxWidth(),
            text = stringResource(R.string.view_more_exercises),
            onClick = onViewMoreExercisesPressed
        )
    }
}
