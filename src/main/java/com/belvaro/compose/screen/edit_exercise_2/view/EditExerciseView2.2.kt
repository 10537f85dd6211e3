/*
 * Builds two information dialogs for an exercise-editing screen, plus a helper that ends text
 * entry. The increments dialog reads an IncrementsViewModel.State and joins two sentences: how
 * much and how often the weight or duration grows, and the deload percentage and its frequency.
 * Each sentence is picked by increment type and by whether the frequency equals 1. The second
 * dialog shows one fixed message built around the exercise name. clearKeyboardState reads the
 * focused entry's id and text first, may switch progressive overload off, and only then wipes the
 * three entry states, clears focus and notifies EditExerciseViewModel2.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.compose.R
import com.belvaro.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.compose.screen.edit_exercise_2.EditExerciseViewModel2.IncrementType
import com.belvaro.compose.screen.edit_exercise_2.IncrementsViewModel
import com.belvaro.compose.ui.SLDialog
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

/**
 * each read/write pair below only gets or sets the value of the boolean state it is given, so
 * composables reading that state see the change when they recompose.
 */
private fun readFlag6(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag7(state: MutableState<Boolean>, z: Boolean) { state.value = z }

private fun readFlag9(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag10(state: MutableState<Boolean>, z: Boolean) { state.value = z }

private fun readFlag20(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag21(state: MutableState<Boolean>, z: Boolean) { state.value = z }

private fun readFlag28(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag29(state: MutableState<Boolean>, z: Boolean) { state.value = z }

private fun readFlag35(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag36(state: MutableState<Boolean>, z: Boolean) { state.value = z }

private fun readFlag42(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag43(state: MutableState<Boolean>, z: Boolean) { state.value = z }

private fun readFlag52(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag53(state: MutableState<Boolean>, z: Boolean) { state.value = z }

private fun readFlag58(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag59(state: MutableState<Boolean>, z: Boolean) { state.value = z }

@Composable
private fun SL_Dialog_Increments_Disclaimer(
	incrementState: IncrementsViewModel.State,
	onDismiss: () -> Unit
) {
	// a frequency of 1 picks the singular string, and any other frequency picks the string that
	// also takes the frequency as an argument; weight goes through the localized weight formatter,
	// while time uses the raw number reduced to at most 2 decimals.
	val disclaimer = when (incrementState.incrementType) {
		IncrementType.WEIGHT -> {
			if (incrementState.incrementFrequency == 1) {
				stringResource(
					id = R.string.increment_weight_disclaimer_freq_1,
					toLocalizedString(
						weight = incrementState.incrementWeight,
						context = LocalContext.current,
						scale = 2
					)
				)
			} else {
				stringResource(
					id = R.string.increment_weight_disclaimer_freq_more,
					toLocalizedString(
						weight = incrementState.incrementWeight,
						context = LocalContext.current,
						scale = 2
					),
					incrementState.incrementFrequency
				)
			}
		}
		IncrementType.TIME -> {
			if (incrementState.incrementFrequency == 1) {
				stringResource(
					id = R.string.increment_duration_disclaimer_freq_1,
					incrementState.incrementWeight.value.toStringReduced(scale = 2)
				)
			} else {
				stringResource(
					id = R.string.increment_duration_disclaimer_freq_more,
					incrementState.incrementWeight.value.toStringReduced(scale = 2),
					incrementState.incrementFrequency
				)
			}
		}
	}

	// for WEIGHT, any frequency other than 1 (including 0) uses the plural deload string; for
	// TIME, only frequencies above 1 do, and 0 or below gives an empty sentence.
	val deload = when (incrementState.incrementType) {
		IncrementType.WEIGHT -> {
			if (incrementState.deloadFrequency == 1) {
				stringResource(
					id = R.string.deload_weight_disclaimer_freq_1,
					"${incrementState.deloadPercentage}%"
				)
			} else {
				stringResource(
					id = R.string.deload_weight_disclaimer_freq_more,
					"${incrementState.deloadPercentage}%",
					incrementState.deloadFrequency
				)
			}
		}
		IncrementType.TIME -> {
			if (incrementState.deloadFrequency == 1) {
				stringResource(
					id = R.string.deload_duration_disclaimer_freq_1,
					"${incrementState.deloadPercentage}%"
				)
			} else if (incrementState.deloadFrequency > 1) {
				stringResource(
					id = R.string.deload_duration_disclaimer_freq_more,
					"${incrementState.deloadPercentage}%",
					incrementState.deloadFrequency
				)
			} else ""
		}
	}

	// the body is the increment sentence, a blank line, then the deload sentence, so an empty TIME
	// deload leaves two trailing newlines; the OK click handler is empty, so closing comes only
	// through onDismiss if SLDialog calls it.
	SLDialog(
		headline = "",
		buttonLeft = stringResource(id = R.string.ok),
		onButtonLeftClicked = {},
		onDismiss = onDismiss,
		isError = false,
		content = {
			Text(
				text = disclaimer + "\n\n" + deload,
				style = MaterialTheme.typography.body1,
				color = MaterialTheme.colors.onSurface.copy(
					alpha = ContentAlpha.medium
				)
			)
		},
	)
}

/**
 * unlike the increments dialog, no state is read here; the message depends only on the exercise
 * name passed in.
 */
@Composable
private fun SL_Dialog_MadcowIncrements_Disclaimer(
	exerciseName: String,
	onDismiss: () -> Unit
) {
	SLDialog(
		headline = "",
		buttonLeft = stringResource(id = R.string.ok),
		onButtonLeftClicked = {},
		onDismiss = onDismiss,
		isError = false,
		content = {
			Text(
				text = stringResource(
					id = R.string.weights_auto_calculated_disclaimer,
					exerciseName
				),
				style = MaterialTheme.typography.body1,
				color = MaterialTheme.colors.onSurface.copy(
					alpha = ContentAlpha.medium
				)
			)
		},
	)
}

private fun clearKeyboardState(
	focusedEntryId: MutableState<String?>,
	focusedEntryValue: MutableState<TextFieldValue?>,
	initialEntryValue: MutableState<TextFieldValue?>,
	focusManager: FocusManager,
	viewModel: EditExerciseViewModel2,
	incrementsViewModel: IncrementsViewModel,
	clearFocus: Boolean = true,
) {
	// an increment entered as zero turns progressive overload off
	if (
		focusedEntryId.value == "increments_weight"
		|| focusedEntryId.value == "increments_duration"
	) {
		// the text is parsed with the locale-aware converter and must equal exactly 0.0; a null
		// entry value or text such as "0.5" leaves overload as it is.
		if (focusedEntryValue.value?.text?.toLocaleDouble() == 0.0) {
			incrementsViewModel.onProgressiveOverloadToggled(isEnabled = false)
		}
	}

	// the reset must follow the zero check, which reads the focused id and value; clearing first
	// would make the check never match.
	focusedEntryId.value = null
	focusedEntryValue.value = null
	initialEntryValue.value = null
	// passing clearFocus = false resets the entry state but leaves keyboard focus where it is.
	if (clearFocus) focusManager.clearFocus()
	// the view model is notified on every call, whichever field was focused and whether or not
	// focus was cleared.
	viewModel.onExerciseSetWeightFocusChanged()
}
