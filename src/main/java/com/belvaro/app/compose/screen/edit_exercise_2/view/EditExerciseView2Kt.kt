/*
 * Holds the focus-reset helpers and the disclaimer dialogs for the exercise editing screen. The
 * focused field is tracked by three MutableState holders (entry id, current value, initial value)
 * together with a FocusManager. onClearKeyboard and onRecalcConfirm both null all three holders
 * and clear focus. onRecalcCancel only hides the recalculation dialog and reports the refusal. The
 * two dialog composables build their text from string resources and route the OK action to
 * SLDialog's onConfirm, with taps outside the dialog not dismissing it.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.R
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel
import com.belvaro.app.compose.ui.SLDialog
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

/**
 * Delegates to clearKeyboardState with its default clearFocus of true, so platform focus is always
 * dropped on this path.
 */
private fun onClearKeyboard(
    focusedEntryId: MutableState<String?>,
    focusedEntryValue: MutableState<TextFieldValue?>,
    initialEntryValue: MutableState<TextFieldValue?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
) {
    clearKeyboardState(
        focusedEntryId = focusedEntryId,
        focusedEntryValue = focusedEntryValue,
        initialEntryValue = initialEntryValue,
        focusManager = focusManager,
        viewModel = viewModel,
        incrementsViewModel = incrementsViewModel,
    )
}

private fun onRecalcConfirm(
    viewModel: EditExerciseViewModel2,
    focusedEntryId: MutableState<String?>,
    focusedEntryValue: MutableState<TextFieldValue?>,
    initialEntryValue: MutableState<TextFieldValue?>,
    focusManager: FocusManager,
    recalcFlag: MutableState<Boolean>,
) {
    // Hide the dialog, recalculate, then reset the keyboard state
    recalcFlag.value = false
    // Passing true asks the view model to recalculate; the focus reset below happens after that
    // request.
    viewModel.onRecalculateDialogResult(true)
    // Unlike clearKeyboardState, this reset neither checks for a zero increment nor calls
    // onExerciseSetWeightFocusChanged.
    focusedEntryId.value = null
    focusedEntryValue.value = null
    initialEntryValue.value = null
    focusManager.clearFocus()
}

/**
 * Only hides the dialog and reports false; the focused entry and its tracked values are kept, so
 * editing can go on.
 */
private fun onRecalcCancel(viewModel: EditExerciseViewModel2, recalcFlag: MutableState<Boolean>) {
    recalcFlag.value = false
    viewModel.onRecalculateDialogResult(false)
}

@Composable
internal fun SL_Dialog_Increments_Disclaimer(
    state: IncrementsViewModel.State,
    onOK: () -> Unit,
) {
    // A frequency of exactly 1 picks the singular string, and every other value, including 0,
    // picks the plural one. WEIGHT formats incrementWeight with toLocalizedString to 2 places,
    // while TIME prints only its raw value through toStringReduced(2).
    val incrementMessage = when (state.incrementType) {
        EditExerciseViewModel2.IncrementType.WEIGHT -> {
            if (state.incrementFrequency == 1) {
                stringResource(
                    id = R.string.increment_weight_disclaimer_freq_1,
                    state.incrementWeight.toLocalizedString(LocalContext.current, 2),
                )
            } else {
                stringResource(
                    id = R.string.increment_weight_disclaimer_freq_more,
                    state.incrementWeight.toLocalizedString(LocalContext.current, 2),
                    state.incrementFrequency,
                )
            }
        }

        EditExerciseViewModel2.IncrementType.TIME -> {
            if (state.incrementFrequency == 1) {
                stringResource(
                    id = R.string.increment_duration_disclaimer_freq_1,
                    state.incrementWeight.value.toStringReduced(2),
                )
            } else {
                stringResource(
                    id = R.string.increment_duration_disclaimer_freq_more,
                    state.incrementWeight.value.toStringReduced(2),
                    state.incrementFrequency,
                )
            }
        }
    }
    // Under WEIGHT, any deloadFrequency other than 1 uses the plural string. Under TIME, only
    // values above 1 do, and 0 or less gives no deload text. The percentage is formatted as text
    // first, so deloadPercentage 10 is passed as "10%".
    val deloadMessage = when (state.incrementType) {
        EditExerciseViewModel2.IncrementType.WEIGHT -> {
            if (state.deloadFrequency == 1) {
                stringResource(
                    id = R.string.deload_weight_disclaimer_freq_1,
                    "${state.deloadPercentage}%",
                )
            } else {
                stringResource(
                    id = R.string.deload_weight_disclaimer_freq_more,
                    "${state.deloadPercentage}%",
                    state.deloadFrequency,
                )
            }
        }

        EditExerciseViewModel2.IncrementType.TIME -> {
            if (state.deloadFrequency == 1) {
                stringResource(
                    id = R.string.deload_duration_disclaimer_freq_1,
                    "${state.deloadPercentage}%",
                )
            } else if (state.deloadFrequency > 1) {
                stringResource(
                    id = R.string.deload_duration_disclaimer_freq_more,
                    "${state.deloadPercentage}%",
                    state.deloadFrequency,
                )
            } else {
                ""
            }
        }
    }

    // onPositive does nothing; the OK press reaches the caller only through onConfirm.
    SLDialog(
        title = "",
        positiveText = stringResource(id = R.string.ok),
        onPositive = { },
        onConfirm = onOK,
        dismissOnClickOutside = false,
    ) {
        // The increment and deload messages are joined with a blank line between them.
        Text(
            text = "$incrementMessage\n\n$deloadMessage",
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.body1,
        )
    }
}

/**
 * Fills exerciseName into the weights_auto_calculated_disclaimer string, using the same dialog
 * setup as the increments disclaimer.
 */
@Composable
internal fun SL_Dialog_MadcowIncrements_Disclaimer(
    exerciseName: String,
    onOK: () -> Unit,
) {
    SLDialog(
        title = "",
        positiveText = stringResource(id = R.string.ok),
        onPositive = { },
        onConfirm = onOK,
        dismissOnClickOutside = false,
    ) {
        Text(
            stringResource(R.string.weights_auto_calculated_disclaimer, exerciseName),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.body1,
        )
    }
}

/**
 * clearFocus lets a caller reset the tracked entry while keeping platform focus; onClearKeyboard
 * uses the default.
 */
private fun clearKeyboardState(
    focusedEntryId: MutableState<String?>,
    focusedEntryValue: MutableState<TextFieldValue?>,
    initialEntryValue: MutableState<TextFieldValue?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    clearFocus: Boolean = true,
) {
    // The zero check has to run before the holders are nulled below, because it reads
    // focusedEntryValue.
    when (focusedEntryId.value) {
        "increments_weight",
        "increments_duration",
        -> {
            // An increment of zero turns progressive overload off
            val focusedValue = focusedEntryValue.value?.text
            val focusedDouble = focusedValue?.toLocaleDouble()
            // For example, text that parses to 0.0 turns overload off, while a null value yields a
            // null double and leaves the toggle untouched.
            if (focusedDouble == 0.0) {
                incrementsViewModel.onProgressiveOverloadToggled(false)
            }
        }
    }
    focusedEntryId.value = null
    focusedEntryValue.value = null
    initialEntryValue.value = null

    if (clearFocus) {
        focusManager.clearFocus()
    }
    // Runs on every path after the reset, whichever field had focus.
    viewModel.onExerciseSetWeightFocusChanged()
}
