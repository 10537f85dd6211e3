/*
 * Turns a workout passed in the starting intent into a shared image, then closes. The Workout goes
 * to the view model. The composition reads the theme, the done workout and the records from the
 * view model's state flows. Once a workout is present it renders CaptureComposable, and it hands
 * the bitmap that CaptureComposable reports to shareBitmap before finishing.
 */
package com.belvaro.app.compose.screen.workout_summary

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.screen.workout_summary.share_workout.CaptureComposable
import com.belvaro.app.compose.screen.workout_summary.share_workout.shareBitmap
import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareWorkoutHeadlessActivity : ComponentActivity() {
    private val viewModel by viewModel<WorkoutSummaryViewModel>()

    @SuppressLint("CoroutineCreationDuringComposition")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no intent, no extra under this key, or a key that differs from the sender's,
        // initialize is skipped.
        intent?.getParcelableExtra<Workout>("WorkoutSummaryActivity.Workout")?.let {
            viewModel.initialize(it)
        }

        setContent {
            val theme by viewModel.theme.collectAsState()

            val context = LocalContext.current
            val scope = rememberCoroutineScope()

            val workout by viewModel.doneWorkoutFlow.collectAsState()

            SLTheme(theme = theme) {
                // Nothing is composed inside the theme until doneWorkoutFlow holds a non-null
                // workout.
                workout?.let { nonNullWorkout ->
                    val records by viewModel.exercisesWithPrs.collectAsState()

                    CaptureComposable(nonNullWorkout, records) { bitmap ->
                        scope.launch {
                            context.shareBitmap(bitmap)
                            // finish runs after shareBitmap returns inside the coroutine; if the
                            // capture callback never fires, the activity stays open.
                            finish()
                        }
                    }
                }
            }
        }
    }
}
