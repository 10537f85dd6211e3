/*
 * Hosts a Compose editor for an exercise's sets and reps, taking the starting Exercise from the
 * launching intent and handing it to the injected view model before any content is composed, then
 * rendering the screen inside a theme that follows the view model's theme state.
 */
package com.belvaro.app.compose.screen.sets_reps_2

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import org.koin.android.ext.android.inject

class SetsReps2Activity : ComponentActivity() {
    internal val viewModel: SetsReps2ViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the intent or this extra is absent, initialExercise is left as the view model already
        // holds it.
        intent?.getParcelableExtra<Exercise>("SetsRepsActivity2.Exercise")?.also { exercise ->
            viewModel.initialExercise = exercise
        }

        // Every change of the sets and reps becomes the screen's result at once.
        lifecycleScope.observeUpdatedExercise(this)

        setContent {
            // Each new theme value recomposes the themed screen.
            val theme by viewModel.theme.collectAsState()

            SLTheme(theme) {

                // Leaving the screen finishes the activity.
                v2_SetsRepsScreen(
                    viewModel = viewModel,
                    onPopBackStack = this::finish,
                )
            }
        }
    }
}
