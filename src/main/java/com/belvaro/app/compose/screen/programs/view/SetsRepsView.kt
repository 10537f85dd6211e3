/*
 * Renders the selected program's set and rep schemes as a scrolling list. SetsRepsView reads the
 * program from the view model's selectedProgram flow, shows a disclaimer, and then draws one
 * SetRepsItemView per workout. Each item lists its exercises with the text from
 * formatSetRepScheme. A tap on an exercise reports the exercise id and the workout id back to the
 * view model through onExerciseSetsPressed. Exercises flagged usesMadcow are shown dimmed and take
 * no taps.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.data.format.formatSetRepScheme
import com.belvaro.app.compose.screen.programs.ProgramsViewModel
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_SetsReps
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Draws one workout block: a header with its name, a divider, then a tappable row per exercise.
 * The callback gets the exercise id first and the workout id second.
 */
@Composable
private fun SetRepsItemView(
    definition: WorkoutDefinition,
    onExerciseSetsPressed: (String, String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 8.dp),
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
            // The nickname is shown when set; otherwise the definition's name is used.
            Text(
                text = definition.nickname ?: definition.name,
                color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )
        }

        SLHorizontalLine()

        val context = LocalContext.current

        // A null exercise list draws only the header and the divider.
        definition.exercises?.forEach { exercise ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable(enabled = !exercise.usesMadcow) {
                        // Because clickable comes before padding, the padded area is part of the
                        // touch target. When usesMadcow is true the click is disabled, so this
                        // never fires.
                        onExerciseSetsPressed.invoke(exercise.id, definition.id)
                    }
                    .padding(horizontal = 24.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = exercise.name ?: "Unnamed",
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.body2
                )
                // Madcow exercises use the disabled alpha here to match their disabled click, so
                // the dimmed text marks rows that cannot be tapped.
                Text(
                    text = exercise.formatSetRepScheme(context),
                    color = MaterialTheme.colors.onBackground
                        .copy(alpha = if (exercise.usesMadcow) ContentAlpha.disabled else ContentAlpha.medium),
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

@Composable
fun SetsRepsView(viewModel: ProgramsViewModel) {
    // Reading .value recomposes this view whenever selectedProgram emits a new program.
    val program = viewModel.selectedProgram.collectAsState().value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .padding(vertical = 8.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The disclaimer is drawn even with no program selected. In that case the loop below draws
        // nothing, because program?.workouts is null.
        SL_Disclaimer_SetsReps(
            modifier = Modifier.padding(8.dp),
            programId = program?.id ?: ""
        )
        // Each exercise tap is forwarded unchanged to onExerciseSetRepSchemeChangePressed, keeping
        // the order of exercise id first, then workout id.
        program?.workouts?.forEach { definition ->
            SetRepsItemView(definition = definition, onExerciseSetsPressed = { exerciseId, definitionId ->
                viewModel.onExerciseSetRepSchemeChangePressed(exerciseId, definitionId)
            })
        }
    }
}
