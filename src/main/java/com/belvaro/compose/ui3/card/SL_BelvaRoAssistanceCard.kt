/*
 * Takes the exercises from index 3 onward, returns early when none remain, and otherwise draws a
 * bordered card with the workout definition's name as a header and one caption line per remaining
 * exercise.
 */
package com.belvaro.compose.ui3.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.lib.core.temp.data.model.workout.Workout

/**
 * Card listing the workout's assistance exercises, i.e. every exercise after the first three.
 * Nothing is shown when there are none.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SL_BelvaRoAssistanceCard(
	modifier: Modifier = Modifier,
	workout: Workout,
) {

	// Indices 0 to 2 are dropped, so a five-exercise workout keeps indices 3 and 4 (two lines),
	// and a null list becomes empty through orEmpty.
	val assistanceExercises = workout.exercises?.filterIndexed { index, _ ->
		index>2
	}.orEmpty()

	// Returning before Card is composed means a workout with three or fewer exercises emits no UI
	// at all, not an empty bordered card.
	if (assistanceExercises.isEmpty())
		return

	// The onClick overload of Card is the one that needs the ExperimentalMaterialApi opt-in.
	Card(
		onClick = {},
		modifier = modifier,
		shape = MaterialTheme.shapes.medium,
		backgroundColor = MaterialTheme.colors.surface,
		border = BorderStroke(1.dp, borderUnselectedColor),
		elevation = 0.dp,
	) {
		// The 16dp spacing separates the header from the first exercise line and each exercise
		// line from the next.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.wrapContentHeight()
				.padding(16.dp),
			verticalArrangement = Arrangement.spacedBy(16.dp)
		) {
			// A null definition or name yields an empty header line.
			Text(
				modifier = Modifier,
				text = workout.definition?.name.orEmpty(),
				color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
				style = MaterialTheme.typography.body1,
			)
			// Exercise lines use caption style at medium alpha, a lower emphasis than the
			// high-alpha header.
			assistanceExercises.forEach { assistanceExercise ->
				Text(
					modifier = Modifier,
					text = "+${assistanceExercise.name}",
					color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
					style = MaterialTheme.typography.caption,
				)
			}
		}
	}


}
