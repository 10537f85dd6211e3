/*
 * Draws a program's week view: a week picker row followed by one bordered card per workout. The
 * public composable holds no state of its own; it is given the current week number and that week's
 * workouts, and the minus and plus buttons only invoke the caller's callbacks. For the screen to
 * change, the caller must pass a new weekNumber and the matching workouts. Each workout card lists
 * its exercises, pairing each name with the text from formatSetRepWeight.
 */
package com.belvaro.compose.ui3.program_weekly_breakdown

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.branding.borderUnselectedColor
import com.belvaro.compose.data.format.formatSetRepWeight
import com.belvaro.lib.core.temp.data.model.workout.Workout

@Composable
fun SL_ProgramWeeklyBreakdown(
    modifier: Modifier = Modifier,
    weekNumber: Int,
    workouts: List<Workout>,
    onMinusWeekPressed: () -> Unit,
    onPlusWeekPressed: () -> Unit,
) {
    Column(modifier = modifier) {
        SL_WeekPicker(
            weekNumber = weekNumber,
            onMinusWeekPressed = onMinusWeekPressed,
            onPlusWeekPressed = onPlusWeekPressed
        )
        // Workouts are drawn in list order inside a plain Column, so every card is composed at
        // once; an empty list shows only the picker.
        workouts.forEach {
            SL_WorkoutBox(it)
        }
    }
}

@Composable
private fun SL_WeekPicker(
    weekNumber: Int,
    onMinusWeekPressed: () -> Unit,
    onPlusWeekPressed: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
    ) {
        // The minus box is hidden for week 1 and below, and the plus box for week 4 and above, so
        // the buttons only step within 1 to 4: at weekNumber 1 only plus is shown, and at 4 only
        // minus.
        SL_WeekPicker_Box(
            isVisible = weekNumber > 1,
            onClick = onMinusWeekPressed
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_minus),
                contentDescription = stringResource(R.string.decrement),
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
        }
        // The label reuses the picker box so that it gets the same border and padding as the
        // buttons; its click handler does nothing.
        SL_WeekPicker_Box(
            onClick = { /* no-op */ }
        ) {
            // The label is the week string resource, then a space, then the number.
            Text(
                text = stringResource(R.string.week) + " " + weekNumber,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1
            )
        }
        SL_WeekPicker_Box(
            isVisible = weekNumber < 4,
            onClick = onPlusWeekPressed,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = stringResource(R.string.increment),
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
            )
        }
    }
}

/**
 * Shared bordered, padded box for the three picker items; it is visible by default and centres its
 * content.
 */
@Composable
private fun SL_WeekPicker_Box(
    isVisible: Boolean = true,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // The hidden boxes are only made transparent, not removed, so they keep their size and the
    // week label stays centred between them. The clickable modifier is enabled only while the box
    // is visible, so a hidden box ignores taps.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .alpha(if (isVisible) 1f else 0f)
            .clickable(
                enabled = isVisible,
                onClick = onClick
            )
            .border(
                width = 1.dp,
                color = borderUnselectedColor,
                shape = RoundedCornerShape(size = 16.dp)
            )
            .padding(vertical = 8.dp, horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * The opt-in is needed because the Card overload that takes onClick is experimental in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SL_WorkoutBox(
    workout: Workout,
) {
    // The card has an empty onClick and zero elevation, and the 1dp border marks its edge instead.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        onClick = { },
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
        border = BorderStroke(
            width = 1.dp,
            color = borderUnselectedColor
        ),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(Modifier) {
                // weight(1f) gives the title the full row width, and it is cut to one line with an
                // ellipsis; a null definition or a null name shows "Workout".
                Text(
                    modifier = Modifier.weight(1f),
                    text = workout.definition?.name ?: "Workout",
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.body2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The context is read once, outside the loop, and passed to the formatter for each
            // exercise.
            val context = LocalContext.current
            // A null exercise list leaves only the title; an empty list does the same.
            workout.exercises?.forEach {
                Row(Modifier) {
                    // The name takes only the width it needs, and a null name shows "Unknown".
                    Text(
                        modifier = Modifier.wrapContentWidth(),
                        text = it.name ?: "Unknown",
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.body2
                    )
                    Spacer(Modifier.width(12.dp))
                    // After the 12dp gap, this text fills the remaining width and is
                    // right-aligned, so summaries line up at the card's end edge.
                    Text(
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.End,
                        text = it.formatSetRepWeight(context),
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
}
