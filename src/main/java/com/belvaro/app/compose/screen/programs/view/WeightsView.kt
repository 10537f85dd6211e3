/*
 * Renders the selected program's exercise weights as a scrolling list. WeightsView collects
 * selectedProgram and draws one WeightItemView per workout. Each item shows the workout name, a
 * divider, and a row per exercise with the text from formatWeight. Tapping an exercise passes the
 * whole WorkoutDefinition and Exercise objects to onExerciseWeightChangePressed, not their ids.
 * WeightItemView can lock the rows with three fixed exercise ids through a flag, which dims their
 * weight and turns off their click.
 */
package com.belvaro.app.compose.screen.programs.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.data.format.formatWeight
import com.belvaro.app.compose.screen.programs.ProgramsViewModel
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

@Composable
fun WeightsView(viewModel: ProgramsViewModel) {
    // With the delegate, each access re-reads the state, so both reads of program below see the
    // latest emitted value.
    val program by viewModel.selectedProgram.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 0.dp, vertical = 8.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no program or no workouts, the column shows only its background and padding.
        if (program?.workouts != null) {
            // The flag is passed as false here, so no exercise row is locked on this screen.
            program?.workouts?.forEach { workout ->
                WeightItemView(
                    definition = workout,
                    onExerciseWeightPressed = { wd, ex ->
                        viewModel.onExerciseWeightChangePressed(wd, ex)
                    },
                    hasMadcowDependentExercisesThatShouldBeDisabled = false
                )
            }
        }
    }
}

/**
 * Draws one workout block. The flag defaults to false, and only when it is true are the three
 * exercise ids checked below locked.
 */
@Composable
private fun WeightItemView(
    definition: WorkoutDefinition,
    onExerciseWeightPressed: (WorkoutDefinition, Exercise) -> Unit,
    hasMadcowDependentExercisesThatShouldBeDisabled: Boolean = false
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The nickname takes precedence over the definition's name, the same as on the sets
            // and reps screen.
            Text(
                text = definition.nickname ?: definition.name,
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1,
            )
        }
        SLHorizontalLine()
        val context = LocalContext.current
        // A null exercise list leaves just the header and the divider.
        definition.exercises?.forEach { exercise ->
            // Squat, bench press and barbell row are locked when the Madcow-dependent flag is set
            val shouldDisableThisExercise = hasMadcowDependentExercisesThatShouldBeDisabled &&
                    (exercise.id == "SL_Squat" ||
                            exercise.id == "SL_BenchPress" ||
                            exercise.id == "SL_BarbellRow")
            // Here clickable comes after padding, so only the content area responds to taps, not
            // the 24dp horizontal and 8dp vertical margin around it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 24.dp, vertical = 8.dp)
                    .clickable(enabled = !shouldDisableThisExercise) {
                        // Both objects are sent, so the view model receives the tapped exercise
                        // together with the workout it belongs to.
                        onExerciseWeightPressed(definition, exercise)
                    },
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = exercise.name ?: "Unnamed",
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body1,
                )
                // A locked exercise shows its weight at disabled alpha instead of medium, matching
                // its disabled click.
                Text(
                    text = exercise.formatWeight(context),
                    color = if (shouldDisableThisExercise)
                        MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.disabled)
                    else
                        MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.body2,
                )
            }
        }
    }
}
