/*
 * Draws a workout-summary header: a plural-aware title with the number of finished workouts and a
 * line of praise picked from that number, framed by two laurel icons in the theme's secondary
 * color. Counts one through nine each map to a fixed message, and every other count draws a random
 * one. The caller's modifier sets the row's size and placement, and all text comes from string
 * resources read during composition.
 */
package com.belvaro.app.compose.screen.workout_summary.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R

import kotlin.random.Random

@Composable
fun WorkoutSummary_Header(modifier: Modifier, doneCount: Int) {

    // Chosen during composition, so the matching string resource is resolved in the current
    // locale.
    val appreciationText: String = when (doneCount) {
        1 -> stringResource(R.string.workout_done_1)
        2 -> stringResource(R.string.workout_done_2)
        3 -> stringResource(R.string.workout_done_3)
        4 -> stringResource(R.string.workout_done_4)
        5 -> stringResource(R.string.workout_done_5)
        6 -> stringResource(R.string.workout_done_6)
        7 -> stringResource(R.string.workout_done_7)
        8 -> stringResource(R.string.workout_done_8)
        // Any count outside one to nine falls through to the random branch below, so zero or a
        // negative count also gets a random message.
        9 -> stringResource(R.string.workout_done_9)
        // From the tenth workout on, pick one of twelve messages at random
        else -> when (Random.nextInt(1, 13)) {
            1 -> stringResource(R.string.workout_done_10plus_awesome)
            2 -> stringResource(R.string.workout_done_10plus_incredible)
            3 -> stringResource(R.string.workout_done_10plus_impressive)
            4 -> stringResource(R.string.workout_done_10plus_monumental)
            5 -> stringResource(R.string.workout_done_10plus_remarkable)
            6 -> stringResource(R.string.workout_done_10plus_extraordinary)
            7 -> stringResource(R.string.workout_done_10plus_massive)
            8 -> stringResource(R.string.workout_done_10plus_splendid)
            9 -> stringResource(R.string.workout_done_10plus_superb)
            10 -> stringResource(R.string.workout_done_10plus_unbelievable)
            11 -> stringResource(R.string.workout_done_10plus_fantastic)
            else -> stringResource(R.string.workout_done_10plus_powerful)
        }
    }

    // spacedBy(8.dp) puts 8 dp between every pair of children, including the two outer spacers.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // This spacer and the one at the end share the spare width equally, which centers the
        // laurels and text in the row.
        Spacer(modifier = Modifier.weight(1f))
        // fillMaxHeight stretches each laurel to the row's height, so the icons grow with the text
        // column between them.
        Icon(
            painter = painterResource(R.drawable.icon_laurel_left),
            contentDescription = "Left Laurel",
            modifier = Modifier.fillMaxHeight(),
            tint = MaterialTheme.colors.secondary
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // doneCount is passed twice: once to pick the plural form and once as the number
            // formatted into it, so a count of 1 uses the singular form with 1 in it.
            Text(
                text = pluralStringResource(R.plurals.workout_x_done, doneCount, doneCount),
                style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.W600),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center
            )
            // Uses a smaller body style than the title but the same high-alpha onSurface color.
            Text(
                text = appreciationText,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center
            )
        }

        // Mirrors the left laurel so the text column sits between a matching pair.
        Icon(
            painter = painterResource(R.drawable.icon_laurel_right),
            contentDescription = "Right Laurel",
            modifier = Modifier.fillMaxHeight(),
            tint = MaterialTheme.colors.secondary
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}
