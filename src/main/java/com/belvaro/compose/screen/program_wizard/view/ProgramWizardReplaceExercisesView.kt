/*
 * Renders the wizard step where the user picks which exercises to swap out, in two variants that
 * share one layout: a toolbar, a weighted scrolling middle area, and a bottom panel holding the
 * Next button. The Madcow variant builds its rows from a list of workout definitions, with one
 * lettered circle per definition and one pill button per exercise. The Belvaro variant lays out
 * two fixed rows, A and B, with three slots each, and reads each slot's exercise from a map keyed
 * by position. Neither view holds state; taps only invoke callbacks, so the caller must supply
 * updated data for a replacement to show.
 */
package com.belvaro.compose.screen.program_wizard.view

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
import com.belvaro.compose.screen.program_wizard.belvaro.ProgramWizardBelvaroViewModel
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Draws one row per workout definition, in list order, with that definition's exercises stacked
 * beside a circled letter. The replace callback receives both the definition and the exercise, so
 * the caller can tell which entry to swap even when the same exercise appears in several
 * definitions.
 */
@Composable
fun ProgramWizardReplaceExercisesView_Madcow(
    currentBaseWorkoutDefinitions: List<WorkoutDefinition>,
    onReplacePressed: (workoutDefinition: WorkoutDefinition, exercise: Exercise) -> Unit,
    onNextPressed: () -> Unit,
    onBackPressed: () -> Unit,
) {

    // With enabled set to false, this handler does not take system back presses. Only the toolbar
    // arrow reaches onBackPressed.
    BackHandler(enabled = false, onBack = { onBackPressed() })
    // The context is read once here because toLocalizedString needs a Context for every exercise
    // in the loop below.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxSize()) {
        SLToolbar(
            title = stringResource(id = R.string.customize),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = onBackPressed
        )
        // weight(1f, true) gives this column all the height left between the toolbar and the
        // bottom panel, so the Next button stays pinned while the list scrolls. Because padding
        // comes after verticalScroll, the 16dp inset sits inside the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            // An empty list leaves the middle area blank, but the Next button is still shown.
            for (workoutDefinition in currentBaseWorkoutDefinitions) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The letter is the last character of the definition's name, so "Workout A"
                    // shows "A". An empty name would make last() throw.
                    SL_ReplaceExercises_CircledLetter(text = workoutDefinition.name.last().toString())
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Null exercises are treated as an empty list, so that row shows only its
                        // letter.
                        for (exercise in workoutDefinition.exercises ?: listOf<Exercise>()) {
                            // The category label falls back to a blank string when movementType is
                            // null. Each loop iteration binds fresh values, so every button's
                            // lambda reports its own definition and exercise pair.
                            SL_ReplaceExercises_ExerciseWithCategoryButton(
                                categoryName = exercise.movementType?.toLocalizedString(context) ?: "",
                                exercise = exercise,
                                onClick = { onReplacePressed(workoutDefinition, exercise) }
                            )
                        }
                    }
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(surfaceAltColor, RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                .padding(16.dp),
        ) {
            SLFilledButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.next_assistance_work),
                onClick = onNextPressed
            )
        }
    }
}

/**
 * Belvaro variant: unlike the Madcow view, which iterates over the supplied workout
 * definitions, positions are addressed by fixed ReplacePosition keys and the callback reports only
 * the position.
 */
@Composable
fun ProgramWizardReplaceExercisesView_Belvaro(
    currentReplacements: Map<ProgramWizardBelvaroViewModel.ReplacePosition, Exercise>,
    onReplacePressed: (position: ProgramWizardBelvaroViewModel.ReplacePosition) -> Unit,
    onRandomizePressed: () -> Unit,
    onNextPressed: () -> Unit,
    onBackPressed: () -> Unit,
) {

    BackHandler(enabled = false, onBack = { onBackPressed() })
    Column(modifier = Modifier.fillMaxSize()) {
        SLToolbar(
            title = stringResource(id = R.string.customize),
            isBackEnabled = true,
            backIcon = painterResource(R.drawable.icon_back),
            onBackPressed = onBackPressed
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp)
        ) {
            // Row A's slot labels come from fixed string resources (squat, horizontal push,
            // horizontal pull), not from the exercise itself. The label therefore stays the same
            // whichever exercise fills the slot.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SL_ReplaceExercises_CircledLetter(text = "A")
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The !! requires the map to hold an entry for every position used here,
                    // REPLACE_A1 through REPLACE_B3. A missing key throws a NullPointerException
                    // during composition instead of rendering an empty slot.
                    SL_ReplaceExercises_ExerciseWithCategoryButton(
                        categoryName = stringResource(R.string.squat),
                        exercise = currentReplacements[ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_A1]!!,
                        onClick = { onReplacePressed(ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_A1) }
                    )
                    SL_ReplaceExercises_ExerciseWithCategoryButton(
                        categoryName = stringResource(R.string.horizontal_push),
                        exercise = currentReplacements[ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_A2]!!,
                        onClick = { onReplacePressed(ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_A2) }
                    )
                    SL_ReplaceExercises_ExerciseWithCategoryButton(
                        categoryName = stringResource(R.string.horizontal_pull),
                        exercise = currentReplacements[ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_A3]!!,
                        onClick = { onReplacePressed(ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_A3) }
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Row B follows the same layout as row A, with the labels squat, vertical push and
                // hip hinge. Its letter is fixed text rather than taken from a name.
                SL_ReplaceExercises_CircledLetter(text = "B")
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    SL_ReplaceExercises_ExerciseWithCategoryButton(
                        categoryName = stringResource(R.string.squat),
                        exercise = currentReplacements[ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_B1]!!,
                        onClick = { onReplacePressed(ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_B1) }
                    )
                    SL_ReplaceExercises_ExerciseWithCategoryButton(
                        categoryName = stringResource(R.string.vertical_push),
                        exercise = currentReplacements[ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_B2]!!,
                        onClick = { onReplacePressed(ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_B2) }
                    )
                    SL_ReplaceExercises_ExerciseWithCategoryButton(
                        categoryName = stringResource(R.string.hip_hinge),
                        exercise = currentReplacements[ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_B3]!!,
                        onClick = { onReplacePressed(ProgramWizardBelvaroViewModel.ReplacePosition.REPLACE_B3) }
                    )
                }
            }
        }

        // Only the top two corners are rounded, so the panel sits flush against the bottom edge.
        // wrapContentHeight keeps the panel only as tall as the button plus its padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(surfaceAltColor, RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp))
                .padding(16.dp),
        ) {
            SLFilledButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.next_assistance_work),
                onClick = onNextPressed
            )
        }

    }
}

/**
 * Draws a 32dp filled circle with centered, medium-alpha button text. It shows whatever string it
 * is given; the Madcow view passes it a single character.
 */
@Composable
private fun SL_ReplaceExercises_CircledLetter(text: String) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .background(surfaceAltColor, CircleShape),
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
 * Draws a pill with a small caption for the category above the exercise name. The caption uses
 * medium alpha and the name uses high alpha, which ranks them visually. A null exercise name is
 * shown as blank.
 */
@Composable
private fun SL_ReplaceExercises_ExerciseWithCategoryButton(
    categoryName: String,
    exercise: Exercise,
    onClick: () -> Unit
) {
    // clickable is applied before border and padding, so the whole pill, including its padded
    // area, responds to taps. RoundedCornerShape(100.dp) gives fully round ends for any pill
    // shorter than 200dp.
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .clickable(onClick = onClick)
            .border(1.dp, borderUnselectedColor, RoundedCornerShape(100.dp))
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // Category Name
        Text(
            text = categoryName,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.caption,
        )

        // Exercise Name
        Text(
            text = exercise.name ?: "",
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.button,
        )

    }
}
