/*
 * Draws the header of a workout summary: a row with a laurel icon on each side of two centered
 * lines of text. The first line shows the workout count through a plural resource. The second line
 * is a cheer string chosen from that count. The composable holds no state and takes its outer
 * layout from the caller's modifier, so what it shows depends only on the count and, for counts
 * outside 1 to 9, on a random pick.
 */
package com.belvaro.compose.screen.workout_summary.view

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
import com.belvaro.compose.R
import kotlin.random.Random

@Composable
fun WorkoutSummary_Header(
    modifier: Modifier,
    numberOfWorkouts: Int
) {

    // Counts 1 through 9 each map to their own fixed message; every other value, including 0 and
    // negatives, falls to the random branch below.
    val cheerGot = when (numberOfWorkouts) {
        1 -> stringResource(R.string.workout_done_1)
        2 -> stringResource(R.string.workout_done_2)
        3 -> stringResource(R.string.workout_done_3)
        4 -> stringResource(R.string.workout_done_4)
        5 -> stringResource(R.string.workout_done_5)
        6 -> stringResource(R.string.workout_done_6)
        7 -> stringResource(R.string.workout_done_7)
        8 -> stringResource(R.string.workout_done_8)
        9 -> stringResource(R.string.workout_done_9)
        else -> {
            // The upper bound of nextInt is exclusive, so this draws 1 to 12; 1 to 11 match
            // explicit cases and 12 lands in the else, giving twelve equally likely messages.
            when (Random.nextInt(1, 13)) {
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
    }



    // spacedBy puts 8 dp between every pair of neighbouring children, the two spacers included.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top

    ) {
        // This spacer and the one at the end share the leftover width equally, so the laurels and
        // text sit centered in the row.
        Spacer(modifier = Modifier.weight(1f))

        Icon(painter = painterResource(id = R.drawable.icon_laurel_left),
            contentDescription = "Left Laurel",
            modifier = Modifier.fillMaxHeight(),
            tint = MaterialTheme.colors.secondary
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so 1 and 5 can use different wording.
            Text(
                text = pluralStringResource(
                    R.plurals.workout_x_done, numberOfWorkouts, numberOfWorkouts
                ),
                style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.W600),
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
                textAlign = TextAlign.Center

            )
            Text(
                text = cheerGot,
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onSurface.copy(ContentAlpha.high),
                textAlign = TextAlign.Center
            )
        }
        Icon(painter = painterResource(id = R.drawable.icon_laurel_right),
            contentDescription = "Right Laurel",
            modifier = Modifier.fillMaxHeight(),
            tint = MaterialTheme.colors.secondary
        )

        Spacer(modifier = Modifier.weight(1f))

    }
}
