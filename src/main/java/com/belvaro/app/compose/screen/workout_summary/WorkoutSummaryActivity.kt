/*
 * Shows a summary of a workout passed in through the launching intent. It feeds the view model's
 * lifts into a Compose screen and closes once the view model reports finished or the user
 * declines.
 */
package com.belvaro.app.compose.screen.workout_summary

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belvaro.lib.core.temp.data.model.workout.Workout
import org.koin.androidx.viewmodel.ext.android.viewModel

class WorkoutSummaryActivity : ComponentActivity() {

	private val viewModel: WorkoutSummaryViewModel by viewModel()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		intent?.run {
			// Without this extra the view model is never initialized, but the screen still
			// renders.
			val workout = getParcelableExtra<Workout>("WorkoutSummaryActivity.Workout")
			if (workout != null) {
				viewModel.initialize(workout)
			}
		}

		setContent {
			BelvaRoTheme {
				val lifts by viewModel.lifts.collectAsState()
				val finished by viewModel.isFinished.collectAsState()

				if (finished) {
					// Closing is driven by the view model's state, so any change that sets it ends
					// the activity.
					finish()
				}

				// Declining closes the activity directly, without calling the view model.
				WorkoutSummaryScreen(lifts = lifts, onPositive = viewModel::saveWorkout, onNegative = ::finish)
			}
		}
	}
}
