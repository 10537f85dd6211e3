/*
 * Hosts IncrementsView for an exercise's increment and deload settings and returns the saved
 * values to the caller. onCreate first seeds the view model's initialState from the Exercise in
 * the launching intent. It then sets themed Compose content with a toolbar and the view, and
 * collects saveChangesFlow. Each emitted state becomes the activity result, together with the view
 * model's applyToAllExercises flag. Leaving without any emission returns Android's default
 * cancelled result.
 */
package com.belvaro.compose.screen.increments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel
import com.belvaro.compose.screen.increments.view.IncrementsView
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class IncrementsActivity : ComponentActivity() {

    /**
     * Resolved lazily through Koin, so it is created on first use in onCreate, and as a ViewModel
     * it outlives configuration changes.
     */
    private val viewModel by viewModel<IncrementsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the "IncrementsActivity.State" extra, initialState is left untouched. The unit
        // comes from the first set's weight, and null sets, an empty list or a null weight fall
        // back to kilograms.
        intent
            ?.getParcelableExtra<Exercise>("IncrementsActivity.State")
            ?.let { exercise ->
                val weightUnit = exercise.sets?.firstOrNull()?.weight?.unit
                    ?: Weight.Unit.KILOGRAMS

                // A TIME goal selects time increments and any other goal type selects weight
                // increments. A missing increment becomes zero in the chosen unit, and a missing
                // deload frequency becomes -1.
                viewModel.initialState = (
                    IncrementsViewModel.State(
                        if (exercise.goalType == Exercise.GoalType.TIME) {
                            EditExerciseViewModel2.IncrementType.TIME
                        } else {
                            EditExerciseViewModel2.IncrementType.WEIGHT
                        },
                        exercise.increments ?: Weight(weightUnit, 0.0),
                        exercise.incrementFrequency,
                        exercise.deloadPercentage,
                        exercise.deloadFrequency ?: -1,
                        weightUnit
                    )
                )
            }

        setContent {
            // collectAsState recomposes both the theme and the system bar effect whenever the view
            // model emits a new theme.
            SLTheme(viewModel.theme.collectAsState().value) {
                SLSystemUiThemeEffect(
                    systemUiController = rememberSystemUiController(),
                    theme = viewModel.theme.collectAsState().value,
                )

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Finishing here sets no result of its own, so the caller gets the last saved
                    // state or a cancellation.
                    SLToolbar(
                        title = stringResource(R.string.increments),
                        isBackEnabled = true,
                        onBackPressed = {
                            finish()
                        }
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    IncrementsView(
                        viewModel = viewModel,
                        goProPressed = {
                            startActivity(GoToAction.goProActivityIntent())
                        },
                        onBackPressed = {
                            finish()
                        }
                    )
                }

                // Hand the saved increments back to the caller as the activity result
                LaunchedEffect("Saving") {
                    // The constant key starts this collector once and keeps it across
                    // recompositions, and launchIn(this) stops it when the content leaves
                    // composition. setResult does not close the activity, so a later save replaces
                    // an earlier one. applyToAllExercises is read when each state is emitted, not
                    // taken from the state.
                    viewModel
                        .saveChangesFlow
                        .onEach { state ->
                            setResult(
                                Activity.RESULT_OK,
                                Intent()
                                    .putExtra("IncrementsActivity.Result.Weight", state.incrementWeight)
                                    .putExtra("IncrementsActivity.Result.IncrementFrequency", state.incrementFrequency)
                                    .putExtra("IncrementsActivity.Result.DeloadPercentage", state.deloadPercentage)
                                    .putExtra("IncrementsActivity.Result.DeloadFrequency", state.deloadFrequency)
                                    .putExtra("IncrementsActivity.Result.ApplyToAll", viewModel.applyToAllExercises)
                            )
                        }
                        .launchIn(this)
                }
            }
        }
    }

}
