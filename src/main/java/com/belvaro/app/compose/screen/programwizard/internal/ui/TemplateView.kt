/*
 * Draws one selectable program template card with a header, a scrollable list of workouts and a
 * bottom action. TemplateView lays out the card and passes each WorkoutDefinition to WorkoutView,
 * which draws a lettered badge beside two aligned columns of exercise names and sets/reps
 * summaries. Selection and unlock status come in as parameters, and taps go back out through
 * onSelect and onInfoIconClick. The only state kept here is the scroll position of the workout
 * list.
 */
package com.belvaro.app.compose.screen.programwizard.internal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderOutlineColor
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.ui.SLFilledButtonSelectedNotSelected
import com.belvaro.app.compose.ui.SLUnlockWithPro
import com.belvaro.app.compose.util.ui.fadingEdges
import com.belvaro.app.core2.api.util.formatSetsRepsSummary
import com.belvaro.lib.core.temp.data.model.workout.WorkoutDefinition

/**
 * Holds no selection state of its own: isSelected sets both the border colour and the button's
 * look, so the caller must recompose with a new value after onSelect fires. The same onSelect is
 * wired to both the select button and the unlock prompt, so the caller has to check unlock status
 * itself to decide what a tap does.
 */
@Composable
fun TemplateView(
    title: String,
    subtitle: String?,
    isUnlocked: Boolean = true,
    workoutDefinitions: List<WorkoutDefinition>,
    onInfoIconClick: () -> Unit,
    isSelected: Boolean,
    onSelect: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Use selected state to determine border color
        val borderColor = if (isSelected) MaterialTheme.colors.primary else borderUnselectedColor

        // Card content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(surfaceAltColor, RoundedCornerShape(16.dp))
                .border(1.dp, borderColor, RoundedCornerShape(16.dp))
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header Box with info icon and title/subtitle
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // Title and subtitle
                Column(
                    modifier = Modifier.align(Alignment.TopStart),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The info icon is overlaid in the same Box instead of sitting in a Row, so
                    // the title's width does not shrink to make room for it.
                    Text(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        style = MaterialTheme.typography.h5,
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        textAlign = TextAlign.Start
                    )

                    // A null subtitle leaves out the second line entirely, so the header shrinks
                    // to the title alone.
                    if (subtitle != null) {
                        // Subtitle
                        Text(
                            text = subtitle,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            style = MaterialTheme.typography.body1,
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                            textAlign = TextAlign.Start
                        )
                    }
                }

                // Info icon in top right
                Icon(
                    painter = painterResource(id = R.drawable.icon_info),
                    contentDescription = "Info icon",
                    modifier = Modifier
                        .padding(16.dp)
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                        .clickable(onClick = onInfoIconClick),
                    tint = MaterialTheme.colors.primary
                )
            }

            // Fixed gaps above and below the list keep it apart from the header and the button
            // even when it scrolls.
            Spacer(modifier = Modifier.height(16.dp))

            // Scrollable workout list with fading edges
            val scrollState = rememberScrollState()
            // weight(1f, fill = false) caps the list at the height left over after the header,
            // spacers and button, so those stay on screen. The height bound comes from the
            // fillMaxSize outer Box. wrapContentHeight keeps a short list from stretching the
            // card. Content taller than the cap scrolls, and fadingEdges reads the same
            // scrollState that verticalScroll drives.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .wrapContentHeight()
                    .verticalScroll(scrollState)
                    .fadingEdges(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Workouts
                workoutDefinitions.forEach { workoutDefinition ->
                    WorkoutView(workoutDefinition)
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Button at the bottom
            if (isUnlocked) {
                // Shown only for unlocked templates, and toggles its look from isSelected.
                SLFilledButtonSelectedNotSelected(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    isSelected = isSelected,
                    onClick = onSelect
                )
            } else {
                // For locked templates isSelected does not reach this prompt, though the border
                // still reflects it.
                SLUnlockWithPro(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    onClick = onSelect
                )
            }
        }
    }
}

/**
 * One row per workout: a circular letter badge, then exercise names and their summaries in two
 * columns.
 */
@Composable
private fun WorkoutView(workout: WorkoutDefinition) {
    // Row measures unweighted children first, so the summaries column gets its natural width and
    // the weighted names column takes whatever width is left.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Workout letter in a circle
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(borderOutlineColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Extract letter from workout id (A to E)
            val workoutLetter = when {
                // contains is case-sensitive and the checks run in order, so the first of A to D
                // found wins. For example, "dayB" gives "B" because its lowercase "a" does not
                // match. An id holding both "A" and "C" gives "A", and an id with none of A to D
                // falls through to "E".
                workout.id.contains("A") -> "A"
                workout.id.contains("B") -> "B"
                workout.id.contains("C") -> "C"
                workout.id.contains("D") -> "D"
                else -> "E"
            }

            Text(
                text = workoutLetter,
                style = MaterialTheme.typography.button,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        }

        // Fixed gap between the badge and the names column.
        Spacer(modifier = Modifier.width(16.dp))

        // Exercises and sets/reps
        Column(
            modifier = Modifier.weight(1f, fill = true),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Exercises
            workout.exercises?.forEach { exercise ->
                Text(
                    text = exercise.name ?: "",
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.widthIn(max = 200.dp)
                )
            }
        }

        // Sets/reps
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.End
        ) {
            // Both columns walk the same exercises list in the same order with the same 4.dp
            // spacing, so line i of names lines up with line i of summaries. Names are capped at
            // one ellipsized line, 200.dp wide, to keep that pairing. A null list leaves both
            // columns empty.
            workout.exercises?.forEach { exercise ->
                val summary = exercise.formatSetsRepsSummary()
                // Aligned to the end so summaries of different lengths line up on their right
                // edge.
                Text(
                    text = summary,
                    style = MaterialTheme.typography.body2,
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    textAlign = TextAlign.End
                )
            }
        }
    }
}
