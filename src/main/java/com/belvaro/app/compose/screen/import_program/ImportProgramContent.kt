/*
 * Renders a shared program from the view model's programDefinitionFlow and turns the import's
 * outcome into a message and an activity result. While the flow holds null, the screen shows only
 * the toolbar and a spinner. Once the view model emits a definition, already converted to the
 * user's weight unit, the name, schedule, workout cards and import button appear. The button hands
 * control to onClickImportProgram, whose SUCCESS or FAILURE comes back through finishSignal;
 * finishSignalCollector is a suspend lambda of that element type which reacts to the result and
 * always finishes the activity.
 */
package com.belvaro.app.compose.screen.import_program

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.data.format.formatSchedule
import com.belvaro.app.compose.ui.SLFilledButton
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui.SLWorkoutDefinitionCardWithWeights
import com.belvaro.lib.core.temp.data.model.base.Theme

/**
 * The shared program: its name, schedule and workouts with their weights, and the import button.
 * A spinner stands in while the program is being fetched.
 */
@Composable
internal fun importProgramContent(
    preferredTheme: Theme,
    activity: ImportProgramActivity,
) {
    // Null both before the fetch completes and after a failed one, so a failure keeps the spinner
    // up until the finish signal closes the screen; a new emission recomposes with the loaded
    // definition.
    val programDefinition = activity.viewModel.programDefinitionFlow.collectAsState().value
    val context = LocalContext.current

    SLSystemUiThemeEffect(rememberSystemUiController(), preferredTheme)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .safeDrawingPadding(),
    ) {
        SLToolbar(
            title = stringResource(R.string.program),
            isBackEnabled = true,
            onBackPressed = { activity.finish() },
        )

        // The loading state and the not-loaded state look the same here; there is no separate
        // error view, because errors end the screen through the finish signal instead.
        if (programDefinition == null) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = MaterialTheme.colors.primary)
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = programDefinition.name,
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                    style = MaterialTheme.typography.h6,
                )
                Text(
                    text = programDefinition.formatSchedule(context),
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.body2,
                )
                // A null workout list shows no cards rather than failing; the cards show weights
                // in whatever unit initialize converted the program to.
                programDefinition.workouts.orEmpty().forEach { workoutDefinition ->
                    SLWorkoutDefinitionCardWithWeights(workoutDefinition = workoutDefinition)
                }
                // Reachable only once a definition is loaded; the view model reads the current
                // value itself rather than taking it from here, and emits FAILURE if it finds
                // none.
                SLFilledButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.go_ahead_with_import),
                    onClick = { activity.viewModel.onClickImportProgram() },
                )
            }
        }
    }
}

/**
 * What the screen does with the import's outcome: a short message, the result for whoever opened
 * it, and finishing.
 */
internal fun finishSignalCollector(
    context: Context,
    activity: ImportProgramActivity,
): suspend (ImportProgramViewModel.ImportResult) -> Unit = { result ->
    when (result) {
        // RESULT_OK tells whoever started this activity for a result that the program was stored.
        ImportProgramViewModel.ImportResult.SUCCESS -> {
            Toast.makeText(context, R.string.program_successfully_imported, Toast.LENGTH_LONG).show()
            activity.setResult(Activity.RESULT_OK)
        }
        // FAILURE covers a failed fetch, an import with no loaded definition and an exception
        // while storing; each of these ends with RESULT_CANCELED, and activity.finish() below runs
        // in both branches.
        ImportProgramViewModel.ImportResult.FAILURE -> {
            Toast.makeText(context, R.string.import_failed, Toast.LENGTH_LONG).show()
            activity.setResult(Activity.RESULT_CANCELED)
        }
    }
    activity.finish()
}
