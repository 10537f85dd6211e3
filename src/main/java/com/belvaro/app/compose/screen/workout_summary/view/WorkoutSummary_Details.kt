/*
 * Draws the per-exercise details of a finished workout. A header shows the workout name and start
 * date. Then, for each exercise with at least one done set, comes a row of name, done
 * sets-and-reps text and an optional record star, followed by a wrapping row of small circles, one
 * per set. WorkoutSummary_Details wraps this content in a bordered card for the summary screen.
 * WorkoutSummary_DetailsWithoutCard can be used on its own and can add a logo row on top.
 */
package com.belvaro.app.compose.screen.workout_summary.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.data.format.formatDoneSetsRepsForWorkoutSummary
import com.belvaro.app.compose.data.util.toDate
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.data.areAnySetsDone
import com.belvaro.lib.core.temp.data.util.date.toLocalizedStringShort

/**
 * One set drawn as a circle with a number on top; the caller sizes it, and drawCircle's default
 * radius fills the smaller side of the 22 dp tall canvas.
 */
@Composable
@Suppress("LocalContextGetResourceValueCall")
private fun ExerciseCircle_Set(modifier: Modifier, set: Exercise.Set) {
    var color_backgroundColor = surfaceAltColor
    val color_onBackground = MaterialTheme.colors.onSurface.copy(alpha = 0.2f)
    val color_primary = MaterialTheme.colors.primary
    val color_onPrimary = MaterialTheme.colors.onPrimary

    var isDone = false
    // A non-null result is the only test for done, whatever its value.
    if (set.result != null) {
        isDone = true
        color_backgroundColor = color_primary
    }

    // Undone sets use onSurface at 20% alpha on the surfaceAlt fill, so their number reads as
    // faded; done sets use onPrimary on primary.
    val color_text = if (isDone) color_onPrimary else color_onBackground

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {

            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(22.dp),
            ) {

                drawCircle(
                    color = color_backgroundColor,
                )
            }

            // Done sets show their result and the others their target, both through toString.
            Text(
                text = if (isDone) set.result.toString() else set.target.toString(),
                color = color_text,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WorkoutSummary_Details(
    modifier: Modifier,
    workout: Workout,
    exerciseIdsWithRecords: Set<String>,
) {
    // Card with onClick is the clickable Material overload, hence the ExperimentalMaterialApi
    // opt-in; the empty lambda makes taps do nothing.
    Card(
        onClick = {},
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = MaterialTheme.shapes.medium,
        border = BorderStroke(width = 1.dp, color = borderUnselectedColor),
        elevation = 0.dp,
    ) {
        // showLogo is false here, so the summary screen never shows the logo row.
        WorkoutSummary_DetailsWithoutCard(
            workout = workout,
            exerciseIdsWithRecords = exerciseIdsWithRecords,
            showLogo = false,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
@Suppress("LocalContextGetResourceValueCall")
fun WorkoutSummary_DetailsWithoutCard(
    workout: Workout,
    exerciseIdsWithRecords: Set<String>,
    showLogo: Boolean = false,
) {
    val context = LocalContext.current
    // unbounded = true measures the content with no max height, so a long list keeps its full
    // height and may extend past the parent's bounds instead of being squeezed.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(unbounded = true,)
            .padding(start = 18.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The logo row appears only when a caller passes showLogo = true, and it brings its own 16
        // dp gap below it.
        if (showLogo) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(space = 8.dp,),
            ) {

                Image(
                    painterResource(id = R.drawable.icon_launcher),
                    contentDescription = "",
                    modifier = Modifier.size(size = 22.dp,),
                )

                Icon(
                    painterResource(id = R.drawable.ic_logo_belvaro,),
                    contentDescription = "",
                    modifier = Modifier.height(height = 22.dp,),
                    tint = MaterialTheme.colors.onSurface,
                )
            }

            Spacer(modifier = Modifier.height(height = 16.dp,))
        }

        // Header: workout name and start date
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            // The nickname wins over the name. With no definition, or neither set, the left side
            // is blank, and the weighted spacer still keeps the date at the right.
            Text(
                text = workout.definition?.nickname ?: workout.definition?.name ?: "",
                color = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.medium,
                ),
                style = MaterialTheme.typography.body1,
            )

            Spacer(modifier = Modifier.weight(weight = 1.0f,))

            // A null start leaves the date blank.
            Text(
                text = workout.start?.toDate()?.toLocalizedStringShort() ?: "",
                color = MaterialTheme.colors.onSurface.copy(
                    alpha = ContentAlpha.medium,
                ),
                style = MaterialTheme.typography.body1,
            )
        }

        // Exercises with no done set are left out entirely, both the row and their circles; a null
        // exercise list draws only the header.
        workout.exercises?.filter { it.areAnySetsDone() }?.forEach { exercise ->

            Spacer(modifier = Modifier.height(height = 16.dp,))

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                Text(
                    text = exercise.name ?: exercise.shortName ?: "",
                    color = MaterialTheme.colors.onSurface.copy(
                        alpha = ContentAlpha.high,
                    ),
                    style = MaterialTheme.typography.body1,
                )

                Spacer(modifier = Modifier.weight(weight = 1.0f,))

                Text(
                    text = exercise.formatDoneSetsRepsForWorkoutSummary(context),
                    color = MaterialTheme.colors.onSurface.copy(
                        alpha = ContentAlpha.high,
                    ),
                    style = MaterialTheme.typography.body1,
                )

                // The star marks an exercise whose id is in exerciseIdsWithRecords; matching is by
                // exact id.
                if (exerciseIdsWithRecords.contains(exercise.id)) {
                    Icon(
                        painterResource(R.drawable.icon_star),
                        contentDescription = "PR indicator",
                        tint = MaterialTheme.colors.secondary,
                        modifier = Modifier.size(size = 20.dp,),
                    )
                }
            }

            Spacer(modifier = Modifier.height(height = 4.dp,))

            // FlowRow wraps the circles onto new lines when they do not fit, with 6 dp between
            // circles and between lines. Every set is drawn, done or not, so an exercise with 5
            // sets of which 3 were done shows 5 circles, 3 of them filled.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp,),
                verticalArrangement = Arrangement.spacedBy(6.dp,),
            ) {
                (exercise.sets ?: listOf()).forEach {
                    ExerciseCircle_Set(
                        modifier = Modifier.size(22.dp,),
                        set = it,
                    )
                }
            }
        }
    }
}
