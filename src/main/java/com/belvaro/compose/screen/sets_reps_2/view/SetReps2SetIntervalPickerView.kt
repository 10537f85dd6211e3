/*
 * Two composables that each show a read-only field with a percentage and, on click, open a
 * dropdown of ten steps from 5% to 50%. A remembered boolean opens the menu on field click or
 * onShow and closes it on dismiss or selection. The chosen step is turned into a number and handed
 * to the caller's callback. The field shows only the value the caller passes back in.
 */
package com.belvaro.compose.screen.sets_reps_2.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.ui.SLDropdownMenu
import com.belvaro.compose.ui3.text_field.SL_TextField_EditExercise_NonEditable

@Composable
fun SetReps2BackoffPickerView(
	modifier: Modifier,
	backoff: Int,
	onBackOffChange: (Int) -> Unit
) {

	Box(modifier, contentAlignment = Alignment.TopStart) {

		// Kept across recompositions, so the menu stays open until dismissed or an item is picked.
		val deloadPercentageMenuShown = remember { mutableStateOf(false) }

		SL_TextField_EditExercise_NonEditable(
			label = stringResource(R.string.back_off),
			value = stringResource(R.string.x_percent, backoff.toString()),
			textAlign = TextAlign.Left,
			onClick = { deloadPercentageMenuShown.value = true }
		)

		// These labels are display text only; the reported number is computed from the item's
		// position, so the list and the formula must stay in step.
		val percentages: List<String> = listOf("5%", "10%", "15%", "20%", "25%", "30%", "35%", "40%", "45%", "50%")

		SLDropdownMenu(modifier= Modifier.padding(start = 16.dp),
			isShown = deloadPercentageMenuShown.value,
			menuItems = percentages,
			onShow = { deloadPercentageMenuShown.value = true },
			onDismiss = { deloadPercentageMenuShown.value = false },
			onMenuItemClick = {
					backoff ->
				onBackOffChange((backoff + 1) * 5)
				deloadPercentageMenuShown.value = false
			},
			equalSize = false
		)
	}

}

@Composable
fun SetReps2SetIntervalPickerView(
	modifier: Modifier,
	setInterval: Double,
	onSetIntervalChange: (Double) -> Unit
) {

	Box(modifier, contentAlignment = Alignment.TopStart) {

		val deloadPercentageMenuShown = remember { mutableStateOf(false) }

		SL_TextField_EditExercise_NonEditable(
			label = stringResource(R.string.set_interval),
			value = stringResource(R.string.x_percent, setInterval.toString()),
			textAlign = TextAlign.Left,
			onClick = { deloadPercentageMenuShown.value = true }
		)

		val percentages: List<String> = listOf("5%", "10%", "15%", "20%", "25%", "30%", "35%", "40%", "45%", "50%")

		SLDropdownMenu(modifier= Modifier.padding(start = 16.dp),
			isShown = deloadPercentageMenuShown.value,
			menuItems = percentages,
			onShow = { deloadPercentageMenuShown.value = true },
			onDismiss = { deloadPercentageMenuShown.value = false },
			onMenuItemClick = {
					percent ->
				onSetIntervalChange(((percent + 1) * 5.0))
				deloadPercentageMenuShown.value = false
			},
			equalSize = false
		)
	}

}
