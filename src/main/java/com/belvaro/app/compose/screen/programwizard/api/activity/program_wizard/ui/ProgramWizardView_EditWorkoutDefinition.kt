/*
 * Shows each base workout as a circled letter beside a column of pill buttons, one per exercise,
 * with the exercise's localized movement type above its name. Tapping a pill hands that workout
 * and exercise to onReplacePressed, and the caller decides what replacing means. System back and
 * the toolbar arrow both go to onBackPressed, and the bottom button goes to onNextPressed. The
 * screen keeps no state of its own: it draws the list it is given, so a replacement shows only
 * when the caller recomposes it with an updated list.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.data.format.toLocalizedString
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Workouts are drawn in list order. hasAssistance only chooses the bottom button's label, between
 * the assistance-work and set-weights strings; onNextPressed is called the same way in both cases.
 */
@Composable
fun ProgramWizardView_EditWorkoutDefinition_Base(
    currentBaseWorkoutDefinitions: List<WorkoutDefinition>,
    onReplacePressed: (WorkoutDefinition, Exercise) -> Unit,
    hasAssistance: Boolean = false,
    onNextPressed: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Without this handler, system back would not reach onBackPressed. With it, system back and
    // the toolbar arrow run the same callback.
    BackHandler { onBackPressed() }

    // Taken here because toLocalizedString needs a Context, and it is called inside the loop for
    // every exercise.
    val context = LocalContext.current

    Column(modifier = Modifier.fillMaxSize()) {
        SLToolbar(
            stringResource(R.string.customize),
            true,
            painterResource(R.drawable.icon_back),
            onBackPressed = onBackPressed
        )
        // weight(1f) gives the list whatever height is left between the toolbar and the bottom
        // panel, which keeps the button pinned. The padding comes after verticalScroll, so it is
        // part of the scrolled content and moves with it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            // One row per workout, with 32dp between workouts.
            for (workout in currentBaseWorkoutDefinitions) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // The letter is the last character of the workout name, so a name ending in
                    // "B" shows "B". The name must not be empty, because last() throws on an empty
                    // string.
                    SL_ReplaceExercises_CircledLetter(text = workout.name.last().toString())
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // A null exercise list draws no pills. An exercise with no movement type
                        // gets an empty category line and still shows its name.
                        workout.exercises.orEmpty().forEach { exercise ->
                            SL_ReplaceExercises_ExerciseWithCategoryButton(
                                categoryName = exercise.movementType?.toLocalizedString(context) ?: "",
                                exercise = exercise,
                                onClick = { onReplacePressed(workout, exercise) }
                            )
                        }
                    }
                }
            }
        }

        // Bottom button
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    surfaceAltColor,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(16.dp),
        ) {
            // The label depends on hasAssistance, for example "next assistance work" when it is
            // true.
            SLFilledButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(
                    if (hasAssistance) R.string.next_assistance_work
                    else R.string.next_set_weights
                ),
                onClick = onNextPressed
            )
        }
    }
}

/**
 * A 32dp filled circle with the text centred inside it, used for the workout letter.
 */
@Composable
private fun SL_ReplaceExercises_CircledLetter(text: String) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .background(surfaceAltColor, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.button,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * clickable comes before border and padding, so the whole pill, padding included, reacts to taps.
 * The 100dp corner radius is larger than half the pill's height, so both ends come out fully
 * round. A null exercise name shows as empty text.
 */
@Composable
private fun SL_ReplaceExercises_ExerciseWithCategoryButton(
    categoryName: String,
    exercise: Exercise,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .clickable(onClick = onClick)
            .border(1.dp, borderUnselectedColor, shape = RoundedCornerShape(100.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(
            text = categoryName,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )
        Text(
            text = exercise.name ?: "",
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.button
        )
    }
}
