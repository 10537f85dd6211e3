/*
 * Shows three headline numbers of a finished workout side by side in a bordered card: duration in
 * minutes, total volume in the given weight unit, and the record count passed in. Duration and
 * volume are computed from the workout on each composition through calculateCurrentWorkoutDuration
 * and calculateVolume; the record count comes ready from the caller. The card keeps no state, so a
 * new workout or unit shows on the next recomposition.
 */
package com.belvaro.app.compose.screen.workout_summary.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.data.util.calculateCurrentWorkoutDuration
import com.belvaro.app.compose.data.util.toMinutes
import com.belvaro.app.compose.data.util.calculateVolume
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

/**
 * weightUnit sets the unit the volume is computed and shown in; numberOfRecords is shown as given,
 * with no checks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WorkoutSummary_Overview(
    modifier: Modifier = Modifier,
    workout: Workout,
    weightUnit: Weight.Unit,
    numberOfRecords: Int,
) {
    val context = LocalContext.current
    // The clickable Card overload with an empty onClick, as in the details card, so taps do
    // nothing.
    Card(
        onClick = {},
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = MaterialTheme.shapes.medium,
        border = BorderStroke(1.dp, borderUnselectedColor),
        elevation = 0.dp
    ) {
        // Each of the three columns takes weight(1f, true), so they split the row's width into
        // equal thirds and fill them. This keeps the three stats evenly spaced and centred
        // whatever the length of their text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Duration
            Column(
                modifier = Modifier
                    .weight(1f, true),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null duration is replaced by an empty string in the x_min format, so the
                // number is missing from the text rather than showing null.
                val duration = workout.calculateCurrentWorkoutDuration()?.toMinutes()
                Text(
                    text = stringResource(R.string.x_min, duration ?: ""),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
                // lowercase() with no argument lower-cases with Locale.ROOT, not the user's
                // locale.
                Text(
                    text = stringResource(R.string.duration).lowercase(),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption,
                )
            }
            // Volume
            Column(
                modifier = Modifier
                    .weight(1f, true),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Volume is computed in weightUnit and formatted with at most two decimals.
                val volume = workout.calculateVolume(weightUnit).toLocalizedString(
                    context = context,
                    maxDecimals = 2
                )
                Text(
                    text = volume,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
                Text(
                    text = stringResource(R.string.volume).lowercase(),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption,
                )
            }
            // Records
            Column(
                modifier = Modifier
                    .weight(1f, true),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Zero records shows 0, and the label below uses the same string whatever the
                // count.
                Text(
                    text = numberOfRecords.toString(),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
                Text(
                    text = stringResource(R.string.records).lowercase(),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}
