/*
 * Draws static strength bars for two training programs, each a column of two rounded tracks with
 * labels underneath. In each track a primary-coloured segment marks a range of thirds: the first
 * track sits on a strength/both/muscle scale and the second on a beginner/intermediate/advance
 * scale. The Row weights alone set where the segment sits, and the two functions differ only in
 * the second track's weights. No state is read, and the caller's modifier goes to the outer
 * column.
 */
package com.belvaro.compose.ui3.program_strength_bar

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
import com.belvaro.compose.R
import com.belvaro.compose.branding.SurfaceAltColor

/**
 * Both tracks here use fixed weights, so the bar never changes. The first highlights the middle
 * third, and the second highlights the right two thirds.
 */
@Composable
fun SL_ProgramStrengthBar_Madcow(
	modifier: Modifier
) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.spacedBy(8.dp),
		horizontalAlignment = Alignment.Start
	) {
		// Clipping the track to the same 16dp rounding trims the highlight's outer corners where
		// it reaches either end of the track. The track fills with the alternate surface colour,
		// and any unhighlighted part shows that colour.
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.height(16.dp)
				.clip(RoundedCornerShape(16.dp))
				.background(SurfaceAltColor),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// A Row splits its width by weight, so weights 1:1:1 on a 300dp track give 100dp each.
			// The highlight then runs from 100dp to 200dp, the middle third.
			Spacer(Modifier.weight(1f))
			Spacer(
				Modifier
					.height(16.dp)
					.weight(1f)
					.background(MaterialTheme.colors.primary, RoundedCornerShape(16.dp))
			)
			Spacer(Modifier.weight(1f))
		}
		// Three labels share one Box, pinned to start, centre and end. They line up with the
		// thirds only roughly, and the 8dp padding pulls the outer labels in from the track edges.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 8.dp, vertical = 0.dp)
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
		// This adds to the column's 8dp spacing on both sides, leaving 24dp between the first
		// label row and the second track.
		Spacer(Modifier.height(8.dp))
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.height(16.dp)
				.clip(RoundedCornerShape(16.dp))
				.background(SurfaceAltColor),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// With weights 1:2 on a 300dp track, the first 100dp stays empty and the highlight
			// covers 100dp to 300dp. That spans intermediate through advance.
			Spacer(Modifier.weight(1f))
			Spacer(
				Modifier
					.height(16.dp)
					.weight(2f)
					.background(MaterialTheme.colors.primary, RoundedCornerShape(16.dp))
			)
		}
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 8.dp, vertical = 0.dp)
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
 * The layout matches the Madcow bar line for line except for the second track. There the highlight
 * is placed first, so it covers the left two thirds instead of the right.
 */
@Composable
fun SL_ProgramStrengthBar_SL5x5(
	modifier: Modifier
) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.spacedBy(8.dp),
		horizontalAlignment = Alignment.Start
	) {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.height(16.dp)
				.clip(RoundedCornerShape(16.dp))
				.background(SurfaceAltColor),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			Spacer(Modifier.weight(1f))
			Spacer(
				Modifier
					.height(16.dp)
					.weight(1f)
					.background(MaterialTheme.colors.primary, RoundedCornerShape(16.dp))
			)
			Spacer(Modifier.weight(1f))
		}
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 8.dp, vertical = 0.dp)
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
		Spacer(Modifier.height(8.dp))
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.height(16.dp)
				.clip(RoundedCornerShape(16.dp))
				.background(SurfaceAltColor),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// Because the highlight comes first with weight 2, on a 300dp track it covers 0dp to
			// 200dp. That spans beginner through intermediate.
			Spacer(
				Modifier
					.height(16.dp)
					.weight(2f)
					.background(MaterialTheme.colors.primary, RoundedCornerShape(16.dp))
			)
			// This trailing weight-1 spacer leaves the last third empty, and swapping its order
			// with the highlight would move the range to the right.
			Spacer(Modifier.weight(1f))
		}
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 8.dp, vertical = 0.dp)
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
