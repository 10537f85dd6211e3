/*
 * Lets the user pick which setting groups of one exercise to copy and which exercises of the
 * program's workouts receive them. The activity reads three intent extras, seeds the view model
 * with setup, then renders CopySettingsView. CopySettingsView reads the available and selected
 * values and exercises from the view model's state flows, and reports each checkbox tap back
 * through the toggle methods. Done calls onDonePressed. Whatever saveFlow then emits is returned
 * to the caller, and the activity finishes.
 */
package com.belvaro.app.compose.screen.copy_settings

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.navigation.GoToAction
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Copies setting groups of one exercise to other exercises of the current program. It is opened
 * by GoToAction.copySettingsActivityIntent and returns the choice as a CopiedSettings under
 * "CopySettingsActivity.Result"; the caller applies it.
 */
class CopySettingsActivity : ComponentActivity() {

    /**
     * Obtained through Koin's viewModel delegate, so it outlives configuration changes, while
     * setup is called again on every onCreate with the same intent.
     */
    private val viewModel: CopySettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each extra is null when absent, and any null leads to the immediate finish below.
        val exercise = intent.getParcelableExtra<Exercise>(GoToAction.COPY_SETTINGS_ACTIVITY_ARG_EXERCISE)
        val workoutDefinitionId = intent.getStringExtra(GoToAction.COPY_SETTINGS_ACTIVITY_ARG_WORKOUT_DEFINITION_ID)
        val programDefinition = intent.getParcelableExtra<ProgramDefinition>(GoToAction.COPY_SETTINGS_ACTIVITY_ARG_PROGRAM_DEFINITION)
        // All three come from the edit-exercise screen; without them there is nothing to copy.
        if (exercise == null || workoutDefinitionId == null || programDefinition == null) {
            // finish only schedules the close. The return keeps setContent from running without
            // data, and since no result is set, the caller receives RESULT_CANCELED.
            finish()
            return
        }
        // setup runs before setContent, so the flows already hold this exercise's data when the
        // view first reads them.
        viewModel.setup(exercise, workoutDefinitionId, programDefinition)

        setContent {
            // The theme is collected as state, so the palette follows a change of the user's theme
            // setting while the screen is open.
            SLTheme(theme = viewModel.theme.collectAsState().value) {
                CopySettingsView(viewModel = viewModel, onBackPressed = { finish() })
            }
            // The constant key starts the collector once and keeps it across recompositions. Each
            // emission of saveFlow sets RESULT_OK with the copied settings and finishes the
            // activity.
            LaunchedEffect("Saving") {
                viewModel.saveFlow.collect { copiedSettings ->
                    setResult(RESULT_OK, Intent().putExtra("CopySettingsActivity.Result", copiedSettings))
                    finish()
                }
            }
        }
    }
}

/**
 * The setting groups the copied exercise offers, then each workout's exercises to apply them to.
 */
@Composable
private fun CopySettingsView(viewModel: CopySettingsViewModel, onBackPressed: () -> Unit) {
    // Reading .value during composition subscribes the view, so a change in any of the four flows
    // recomposes the lists.
    val availableValues = viewModel.availableValues.collectAsState().value
    val selectedValues = viewModel.selectedValues.collectAsState().value
    val availableExercises = viewModel.availableExercises.collectAsState().value
    val selectedExercises = viewModel.selectedExercises.collectAsState().value

    Column(Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
        SLToolbar(
            title = stringResource(R.string.copy_settings),
            isBackEnabled = true,
            onBackPressed = onBackPressed,
        )
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
            // Only the groups the view model reports as available get a row; a group not in
            // availableValues cannot be picked here.
            availableValues.forEach { copiedValue ->
                CheckRow(
                    text = stringResource(
                        when (copiedValue) {
                            CopiedValue.SETS_REPS -> R.string.sets_reps
                            CopiedValue.PROGRESSION -> R.string.progression
                            CopiedValue.BAR_WEIGHT -> R.string.bar_weight
                        },
                    ),
                    checked = copiedValue in selectedValues,
                    onClick = { viewModel.onCopiedValueToggled(copiedValue) },
                )
            }
            Text(
                text = stringResource(R.string.apply_to),
                style = MaterialTheme.typography.subtitle2,
                modifier = Modifier.padding(top = 16.dp),
            )
            // Each entry yields a workout definition and its exercises. The workout's header shows
            // its name, or its id when the name is null.
            availableExercises.forEach { (workoutDefinition, exercises) ->
                Text(
                    text = workoutDefinition.name ?: workoutDefinition.id,
                    style = MaterialTheme.typography.caption,
                    modifier = Modifier.padding(top = 8.dp),
                )
                // Selection is looked up per workout, because selectedExercises is keyed by
                // workout definition. orEmpty turns a workout with nothing selected into no
                // checks, so the same exercise can be checked in one workout and unchecked in
                // another.
                exercises.forEach { exercise ->
                    CheckRow(
                        text = exercise.name ?: exercise.id,
                        checked = selectedExercises[workoutDefinition].orEmpty().contains(exercise),
                        onClick = { viewModel.onExerciseToggled(exercise, workoutDefinition) },
                    )
                }
            }
        }
        // Done sits after the weight(1f) column, outside the scroll, so it stays at the bottom
        // however long the list grows. Pressing it only notifies the view model; the screen closes
        // when saveFlow emits.
        Button(
            onClick = { viewModel.onDonePressed() },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(stringResource(R.string.button_done))
        }
    }
}

/**
 * A full-width row whose click and checkbox both call onClick, so tapping the label or the box
 * toggles the same item once.
 */
@Composable
private fun CheckRow(text: String, checked: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // The new checked value is ignored: the box shows only the checked argument, so its state
        // always comes from the view model's selected sets.
        Checkbox(checked = checked, onCheckedChange = { onClick() })
        Text(text = text, color = MaterialTheme.colors.onBackground)
    }
}
