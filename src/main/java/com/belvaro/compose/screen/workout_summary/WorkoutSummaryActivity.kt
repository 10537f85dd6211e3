/*
 * Hosts the workout summary screen. On creation it passes any workout found in the launching
 * intent to the Koin-injected view model. It then renders Compose content styled by the view
 * model's theme.
 */
package com.belvaro.compose.screen.workout_summary

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belvaro.compose.branding.SLTheme
import com.belvaro.lib.core.temp.data.model.base.Theme
import com.belvaro.lib.core.temp.data.model.workout.Workout
import org.koin.androidx.viewmodel.ext.android.viewModel

class WorkoutSummaryActivity : ComponentActivity() {
    private val viewModel : WorkoutSummaryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.intent?.let {
            // If the extra is missing, initialize is never called.
            it.getParcelableExtra<Workout?>("WorkoutSummaryActivity.Workout")?.let {
                viewModel.initialize(it)
            }
        }
        setContent {
            // Recomposes the themed content whenever the theme value changes.
            val theme: Theme by viewModel.theme.collectAsState()
            // A back press closes the activity directly.
            BackHandler {
                finish()
            }
            SLTheme(theme = theme) {
                WorkoutSummaryContent(theme = theme, activity = this)
            }
        }
    }
}
