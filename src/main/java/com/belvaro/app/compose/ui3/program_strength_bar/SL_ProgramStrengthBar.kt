/*
 * Two composables draw fixed, parameterless position indicators for training programs: each stacks
 * two pill-shaped 16dp tracks, each followed by a row of three labels from string resources. A
 * filled primary-colored segment marks a span on each track, and its place comes only from Row
 * weights, not from any data. The top track and its strength/both/muscle labels are the same in
 * both functions. The bottom track with its beginner/intermediate/advance labels is where they
 * differ: Madcow fills the right two-thirds and SL5x5 fills the left two-thirds.
 */
package com.belvaro.app.compose.ui3.program_strength_bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.surfaceAltColor

/**
 * Only the caller's modifier reaches the root Column; every other size, color and spacing is fixed
 * here.
 */
@Composable
fun SL_ProgramStrengthBar_Madcow(modifier: Modifier) {
    // spacedBy puts 8dp between every child, including the explicit Spacer further down, so that
    // Spacer's gap works out as 8 + 8 + 8 = 24dp.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // clip comes before background so the surfaceAltColor fill is drawn inside the rounded
        // shape; with the two swapped, the track would paint as a plain rectangle.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = surfaceAltColor),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Three equal weights split the width into thirds; on a 300dp track the primary
            // segment covers 100dp to 200dp, centered under the middle label.
            Spacer(modifier = Modifier.weight(1f))
            // The segment carries its own rounded shape, so its ends are rounded even where it
            // does not touch the track's clipped edges.
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .weight(1f)
                    .background(
                        color = MaterialTheme.colors.primary,
                        shape = RoundedCornerShape(16.dp)
                    )
            )
            Spacer(modifier = Modifier.weight(1f))
        }
        // The Box stacks the three labels over one another rather than giving each a third of the
        // width, so long strings can overlap. The 8dp horizontal padding keeps the outer labels in
        // from the track's rounded ends.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // CenterStart and CenterEnd follow layout direction, like Arrangement.Start in the
            // track Row, so in right-to-left layouts the labels and the segments mirror together.
            Text(
                text = stringResource(id = R.string.strength),
                modifier = Modifier.align(Alignment.CenterStart),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = stringResource(id = R.string.both),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = stringResource(id = R.string.muscle),
                modifier = Modifier.align(Alignment.CenterEnd),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
        }

        // The extra gap sets the second track and its labels apart from the first pair.
        Spacer(Modifier.height(8.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = surfaceAltColor),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // With weights 1 and 2 and nothing after, the filled part covers the last two-thirds;
            // on 300dp that is 100dp to 300dp. Its right end lines up with the track end, so the
            // track clip rounds it as well.
            Spacer(modifier = Modifier.weight(1f))
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .weight(2f)
                    .background(
                        color = MaterialTheme.colors.primary,
                        shape = RoundedCornerShape(16.dp)
                    )
            )
        }
        // These labels sit under the bottom track at start, center and end, the same way as the
        // first label row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(id = R.string.beginner),
                modifier = Modifier.align(Alignment.CenterStart),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = stringResource(id = R.string.intermediate),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = stringResource(id = R.string.advance),
                modifier = Modifier.align(Alignment.CenterEnd),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * SL5x5 matches Madcow except for the order of the bottom track's children.
 */
@Composable
fun SL_ProgramStrengthBar_SL5x5(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The top track uses the same 1:1:1 weights as in Madcow, so the middle third is filled
        // here too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = surfaceAltColor),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .weight(1f)
                    .background(
                        color = MaterialTheme.colors.primary,
                        shape = RoundedCornerShape(16.dp)
                    )
            )
            Spacer(modifier = Modifier.weight(1f))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(id = R.string.strength),
                modifier = Modifier.align(Alignment.CenterStart),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = stringResource(id = R.string.both),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = stringResource(id = R.string.muscle),
                modifier = Modifier.align(Alignment.CenterEnd),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
        }

        // Again gives 24dp between the first label row and the second track, counting spacedBy on
        // both sides.
        Spacer(Modifier.height(8.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = surfaceAltColor),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Placing the weight-2 segment first fills the starting two-thirds; on 300dp that is
            // 0dp to 200dp, leaving the span under the advance label empty.
            Spacer(
                modifier = Modifier
                    .height(16.dp)
                    .weight(2f)
                    .background(
                        color = MaterialTheme.colors.primary,
                        shape = RoundedCornerShape(16.dp)
                    )
            )
            // This weight-1 spacer takes the last third, so the segment stops at the two-thirds
            // mark instead of stretching across the whole track.
            Spacer(modifier = Modifier.weight(1f))
        }
        // This label row is identical to Madcow's, so only the segment's position tells the two
        // functions' bottom tracks apart.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(id = R.string.beginner),
                modifier = Modifier.align(Alignment.CenterStart),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = stringResource(id = R.string.intermediate),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
            Text(
                text = stringResource(id = R.string.advance),
                modifier = Modifier.align(Alignment.CenterEnd),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
