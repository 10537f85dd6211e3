/*
 * Lays out the post-workout summary and supplies the saved app theme for screens that do not read
 * it themselves. The screen is a column in three bands: a close-button row, a weighted middle
 * band, and a bottom pair of share and done buttons. The middle band is either a centred spinner
 * or a scrolling list of header, overview and details. Everything shown comes from one Lifts
 * value, and the screen keeps no state of its own beyond the scroll position. Close and done go
 * back to the caller as callbacks, while sharing starts an activity directly.
 */
package com.belvaro.app.compose.screen.workout_summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLTheme
import com.belvaro.app.compose.screen.workout_summary.view.WorkoutSummary_Details
import com.belvaro.app.compose.screen.workout_summary.view.WorkoutSummary_Header
import com.belvaro.app.compose.screen.workout_summary.view.WorkoutSummary_Overview
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.core.temp.prefs.SharedPrefsRepository
import org.koin.compose.koinInject

/**
 * The app theme for a screen that does not read the theme itself: the one saved in the preferences,
 * with the system's dark mode under AUTO.
 */
@Composable
fun BelvaRoTheme(content: @Composable () -> Unit) {
    val sharedPrefsRepository: SharedPrefsRepository = koinInject()
    SLTheme(theme = sharedPrefsRepository.getTheme(), content = content)
}

/**
 * The summary after a workout: a cheer for the number of workouts done, duration, volume and
 * records, then each exercise with its sets. Done (onPositive) keeps the workout and closes,
 * the close icon (onNegative) only closes; sharing opens the share flow for the workout image.
 * A null lifts shows a progress indicator while the summary is read.
 */
@Composable
fun WorkoutSummaryScreen(
    lifts: WorkoutSummaryViewModel.Lifts?,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
) {
    // Kept for the share button, which starts the share activity itself instead of going through a
    // callback.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // Close calls onNegative at any time, including while the summary is still loading.
            IconButton(onClick = onNegative) {
                Icon(
                    painter = painterResource(R.drawable.icon_close),
                    contentDescription = stringResource(R.string.close),
                    tint = MaterialTheme.colors.onBackground,
                )
            }
        }

        // weight(1f) in both branches makes the middle band take all height left by the close row
        // and the buttons, so the buttons stay at the bottom whether the spinner or the summary is
        // shown.
        if (lifts == null) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        } else {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                WorkoutSummary_Header(
                    modifier = Modifier.fillMaxWidth(),
                    doneCount = lifts.totalWorkouts,
                )
                // The records count is the size of the id set, so it counts exercises with a
                // record rather than records: two records on one exercise and one on another give
                // 2.
                WorkoutSummary_Overview(
                    workout = lifts.workout,
                    weightUnit = lifts.weightUnit,
                    numberOfRecords = lifts.exerciseIdsWithRecords.size,
                )
                WorkoutSummary_Details(
                    modifier = Modifier,
                    workout = lifts.workout,
                    exerciseIdsWithRecords = lifts.exerciseIdsWithRecords,
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Sharing needs a workout, so the button is disabled until lifts arrive; the null
            // check in onClick repeats that guard for the click itself.
            OutlinedButton(
                modifier = Modifier.fillMaxWidth(),
                enabled = lifts != null,
                onClick = {
                    lifts?.let { context.startActivity(GoToAction.shareWorkoutActivity(it.workout)) }
                },
            ) {
                Text(text = stringResource(R.string.share_workout))
            }
            // Done has no enabled flag, so onPositive can fire while lifts is still null, and the
            // caller has to handle that.
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = onPositive,
            ) {
                Text(text = stringResource(R.string.done))
            }
        }
    }
}
