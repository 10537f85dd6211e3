package com.belvaro.app.compose.screen.sets_reps_2

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.koin.android.ext.android.inject

class SetsReps2Activity : ComponentActivity() {
    internal val viewModel: SetsReps2ViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, including recreation, so the intent's exercise is passed again
        // each time. With no extra, the view model keeps whatever exercise it already holds.
        intent?.getParcelableExtra<Exercise>("SetsRepsActivity2.Exercise")?.also { exercise ->
            viewModel.setInitialExercise(exercise)
        }

        setContent {
            // Collecting the theme as state lets the screen recompose when it changes.
            val theme by viewModel.theme.collectAsState()

            SLTheme(theme, false) {

                // The change flow gets an empty name when no exercise is loaded.
                v2_SetsRepsScreen(
                    viewModel = viewModel,
                    onPopBackStack = this::finish,
                    onNavigateToTimerSelection = {
                        startActivity(
                            Intent(this@SetsReps2Activity, RestTimerDurationActivity::class.java)
                        )
                    },
                    onNavigateToPlateCalculator = {
                        startActivity(
                            Intent(this@SetsReps2Activity, PlateCalculatorActivity::class.java)
                                .also {
                                    // The key and value are plain strings, so a typo is not caught
                                    // at compile time.
                                    it.putExtra(
                                        "CONST_ACCESS_FROM",
                                        "CONST_ACCESS_FROM_EXERCISE"
                                    )
                                }
                        )
                    },
                    onNavigateToExerciseLibrary = {
                        ExerciseLibraryActivity.startForChangeFlow(
                            context = this@SetsReps2Activity,
                            exerciseToChangeName = viewModel.exercise.value?.getName() ?: "",
                            isMovingExercise = false,
                        )
                    },
                )
            }
        }
    }
}
