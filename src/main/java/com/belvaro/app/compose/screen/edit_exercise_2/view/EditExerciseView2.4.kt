/*
 * Private helpers back an exercise-editing screen by flipping MutableState<Boolean> flags that
 * show or hide dialogs, turning dialog option indexes into values for IncrementsViewModel, and
 * recording which text input is being edited. Three states are shared by most helpers:
 * focusedField holds a string key such as "sets" or "ramp_weight", while textFieldValue and
 * initialTextFieldValue hold the edited text; ramp rows also set focusedIndex. Focus handlers seed
 * both text values with the field's current text and the cursor at its end. Click handlers that
 * open a dialog or navigate first hand any active input to clearKeyboardState. Reset takes fresh
 * increments state from EditExerciseViewModel2 and pushes it into IncrementsViewModel.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel
import com.belvaro.lib.core.temp.data.model.workout.Exercise

/**
 * Assigning to a MutableState's value makes Compose recompose whatever reads that state, so this
 * write alone is enough to update the UI that observes the flag.
 */
private fun setSecondFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Back closes the keyboard input first; only without an active input the callback runs
private fun onBackPressed(
    focusedField: MutableState<String?>,
    textFieldValue: MutableState<TextFieldValue?>,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    onBack: () -> Unit
) {
    // Either value being non-null counts as active input, so a field that has lost focus but still
    // holds text also holds back onBack.
    if (focusedField.value == null && textFieldValue.value == null) {
        onBack()
    } else {
        clearKeyboardState(focusedField, textFieldValue, initialTextFieldValue, focusManager, viewModel, incrementsViewModel)
    }
}

private fun isDeloadFrequencyDialogShown(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setDeloadFrequencyDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * When disabled, only onDisabledClick runs and the dialog flag is left as it is; when enabled, any
 * active input goes through clearKeyboardState before the flag is set to true.
 */
private fun onDeloadFrequencyClicked(
    enabled: Boolean,
    onDisabledClick: () -> Unit,
    focusedField: MutableState<String?>,
    textFieldValue: MutableState<TextFieldValue?>,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    dialogState: MutableState<Boolean>
) {
    if (!enabled) {
        onDisabledClick()
    } else {
        if (focusedField.value != null || textFieldValue.value != null) {
            clearKeyboardState(focusedField, textFieldValue, initialTextFieldValue, focusManager, viewModel, incrementsViewModel)
        }
        setDeloadFrequencyDialogShown(dialogState, true)
    }
}

private fun showDeloadFrequencyDialog(state: MutableState<Boolean>) {
    setDeloadFrequencyDialogShown(state, true)
}

private fun hideDeloadFrequencyDialog(state: MutableState<Boolean>) {
    setDeloadFrequencyDialogShown(state, false)
}

// Option index 0..3 maps to frequency 1..4, anything else to 5
private fun onDeloadFrequencySelected(incrementsViewModel: IncrementsViewModel, dialogState: MutableState<Boolean>, index: Int) {
    // Worked case: index 2 gives frequency 3; index 7 or -1 falls through to else and gives 5.
    when (index) {
        0 -> incrementsViewModel.onDeloadFrequencyChanged(1)
        1 -> incrementsViewModel.onDeloadFrequencyChanged(2)
        2 -> incrementsViewModel.onDeloadFrequencyChanged(3)
        3 -> incrementsViewModel.onDeloadFrequencyChanged(4)
        else -> incrementsViewModel.onDeloadFrequencyChanged(5)
    }
    // The dialog closes after every selection, out-of-range indexes included.
    setDeloadFrequencyDialogShown(dialogState, false)
}

private fun isDeloadPercentageDialogShown(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setDeloadPercentageDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * This path nulls the three input states directly instead of calling clearKeyboardState, so
 * neither view model nor a focus manager is involved here.
 */
private fun onDeloadPercentageClicked(
    enabled: Boolean,
    onDisabledClick: () -> Unit,
    focusedField: MutableState<String?>,
    textFieldValue: MutableState<TextFieldValue?>,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    dialogState: MutableState<Boolean>
) {
    if (!enabled) {
        onDisabledClick()
    } else {
        if (focusedField.value != null || textFieldValue.value != null) {
            focusedField.value = null
            textFieldValue.value = null
            initialTextFieldValue.value = null
        }
        setDeloadPercentageDialogShown(dialogState, true)
    }
}

private fun showDeloadPercentageDialog(state: MutableState<Boolean>) {
    setDeloadPercentageDialogShown(state, true)
}

private fun hideDeloadPercentageDialog(state: MutableState<Boolean>) {
    setDeloadPercentageDialogShown(state, false)
}

// Option index 0..9 maps to 0..45 percent in steps of 5, anything else to 50
private fun onDeloadPercentageSelected(incrementsViewModel: IncrementsViewModel, dialogState: MutableState<Boolean>, index: Int) {
    // Worked case: index 4 gives 20, which is index times 5; index 10, 12 or -1 all reach else and
    // give 50.
    when (index) {
        0 -> incrementsViewModel.onDeloadPercentageChanged(0)
        1 -> incrementsViewModel.onDeloadPercentageChanged(5)
        2 -> incrementsViewModel.onDeloadPercentageChanged(10)
        3 -> incrementsViewModel.onDeloadPercentageChanged(15)
        4 -> incrementsViewModel.onDeloadPercentageChanged(20)
        5 -> incrementsViewModel.onDeloadPercentageChanged(25)
        6 -> incrementsViewModel.onDeloadPercentageChanged(30)
        7 -> incrementsViewModel.onDeloadPercentageChanged(35)
        8 -> incrementsViewModel.onDeloadPercentageChanged(40)
        9 -> incrementsViewModel.onDeloadPercentageChanged(45)
        else -> incrementsViewModel.onDeloadPercentageChanged(50)
    }
    // Closing happens after the value is passed on, for every index.
    setDeloadPercentageDialogShown(dialogState, false)
}

private fun isProgressiveOverloadDialogShown(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setProgressiveOverloadDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun showProgressiveOverloadDialog(state: MutableState<Boolean>) {
    setProgressiveOverloadDialogShown(state, true)
}

private fun onProgressiveOverloadInfoClicked(state: MutableState<Boolean>) {
    setFlag(state, true)
}

private fun showProgressiveOverloadDialogFromRow(state: MutableState<Boolean>) {
    setProgressiveOverloadDialogShown(state, true)
}

private fun hideProgressiveOverloadDialog(state: MutableState<Boolean>) {
    setProgressiveOverloadDialogShown(state, false)
}

// Option 0 turns progressive overload off, any other option turns it on
private fun onProgressiveOverloadSelected(incrementsViewModel: IncrementsViewModel, dialogState: MutableState<Boolean>, index: Int) {
    // Only index 0 is tested, so index 1, index 5 and index -1 all turn it on.
    if (index == 0) {
        incrementsViewModel.onProgressiveOverloadToggled(false)
    } else {
        incrementsViewModel.onProgressiveOverloadToggled(true)
    }
    setProgressiveOverloadDialogShown(dialogState, false)
}

private fun onIncrementsFocusChanged(
    textFieldValue: MutableState<TextFieldValue?>,
    value: String,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusedField: MutableState<String?>,
    increment: Pair<EditExerciseViewModel2.IncrementType, *>,
    focused: Boolean
) {
    // Only gaining focus acts; losing focus leaves all three states as they were.
    if (focused) {
        // TextRange(value.length) is a collapsed selection after the last character, e.g. "2.5"
        // puts the cursor at 3, so typing appends.
        textFieldValue.value = TextFieldValue(value, TextRange(value.length))
        // Two separate TextFieldValue instances start equal, so initialTextFieldValue still holds
        // the text from the moment of focus after textFieldValue changes.
        initialTextFieldValue.value = TextFieldValue(value, TextRange(value.length))
        // Only WEIGHT maps to "increments_weight"; every other IncrementType gives
        // "increments_duration".
        focusedField.value = if (increment.first == EditExerciseViewModel2.IncrementType.WEIGHT) "increments_weight"
        else "increments_duration"
    }
}

private fun isIncrementFrequencyDialogShown(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setIncrementFrequencyDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun onIncrementFrequencyClicked(
    enabled: Boolean,
    onDisabledClick: () -> Unit,
    focusedField: MutableState<String?>,
    textFieldValue: MutableState<TextFieldValue?>,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    dialogState: MutableState<Boolean>
) {
    // Same gate as the deload frequency click: disabled calls onDisabledClick only; enabled clears
    // any active input, then shows the dialog.
    if (!enabled) {
        onDisabledClick()
    } else {
        if (focusedField.value != null || textFieldValue.value != null) {
            clearKeyboardState(focusedField, textFieldValue, initialTextFieldValue, focusManager, viewModel, incrementsViewModel)
        }
        setIncrementFrequencyDialogShown(dialogState, true)
    }
}

private fun showIncrementFrequencyDialog(state: MutableState<Boolean>) {
    setIncrementFrequencyDialogShown(state, true)
}

private fun hideIncrementFrequencyDialog(state: MutableState<Boolean>) {
    setIncrementFrequencyDialogShown(state, false)
}

// Option index 0..3 maps to frequency 1..4, anything else to 5
private fun onIncrementFrequencySelected(incrementsViewModel: IncrementsViewModel, dialogState: MutableState<Boolean>, index: Int) {
    // Worked case: index 0 gives 1 and index 3 gives 4; any other index, including 4 or negatives,
    // gives 5.
    when (index) {
        0 -> incrementsViewModel.onIncrementFrequencyChanged(1)
        1 -> incrementsViewModel.onIncrementFrequencyChanged(2)
        2 -> incrementsViewModel.onIncrementFrequencyChanged(3)
        3 -> incrementsViewModel.onIncrementFrequencyChanged(4)
        else -> incrementsViewModel.onIncrementFrequencyChanged(5)
    }
    // The increment frequency dialog is closed after any choice.
    setIncrementFrequencyDialogShown(dialogState, false)
}

private fun onBarWeightFocusChanged(
    textFieldValue: MutableState<TextFieldValue?>,
    value: String,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusedField: MutableState<String?>,
    focused: Boolean
) {
    // Focus loss is ignored, as in the increments handler; on gain the key is always "bar_weight".
    if (focused) {
        textFieldValue.value = TextFieldValue(value, TextRange(value.length))
        initialTextFieldValue.value = TextFieldValue(value, TextRange(value.length))
        focusedField.value = "bar_weight"
    }
}

private fun onBarWeightClicked(
    focusedField: MutableState<String?>,
    textFieldValue: MutableState<TextFieldValue?>,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    onClick: () -> Unit
) {
    // Only focusedField is checked here, not textFieldValue, and onClick runs whether or not
    // anything was cleared.
    if (focusedField.value != null) {
        clearKeyboardState(focusedField, textFieldValue, initialTextFieldValue, focusManager, viewModel, incrementsViewModel)
    }
    onClick()
}

private fun onCopySettingsClicked(viewModel: EditExerciseViewModel2) {
    viewModel.onCopySettingsPressed()
}

private fun isResetDialogShown(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setResetDialogShown(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Navigation happens only when the view model has an exercise; a null exercise makes the click do
 * nothing.
 */
private fun openExerciseFromFooter(viewModel: EditExerciseViewModel2, onOpen: (Exercise) -> Unit) {
    val exercise = viewModel.exercise
    if (exercise != null) {
        onOpen(exercise)
    }
}

private fun showResetDialog(state: MutableState<Boolean>) {
    setResetDialogShown(state, true)
}

private fun onResetConfirmed(
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    dialogState: MutableState<Boolean>
) {
    // onResetExercisePressed returns a nullable increments state; only a non-null one is
    // forwarded, otherwise IncrementsViewModel keeps what it had.
    val incrementsState = viewModel.onResetExercisePressed()
    if (incrementsState != null) {
        incrementsViewModel.onStateUpdatedFromDifferentComponent(incrementsState)
    }
    // The reset dialog is hidden whether or not a new state came back.
    setResetDialogShown(dialogState, false)
}

private fun hideResetDialog(state: MutableState<Boolean>) {
    setResetDialogShown(state, false)
}

private fun onRampSetFocused(
    textFieldValue: MutableState<TextFieldValue?>,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusedField: MutableState<String?>,
    focusedIndex: MutableState<Int?>,
    index: Int,
    value: String
) {
    // Ramp handlers take no focused flag and always write all four states; focusedIndex records
    // which row the edit belongs to.
    textFieldValue.value = TextFieldValue(value, TextRange(value.length))
    initialTextFieldValue.value = TextFieldValue(value, TextRange(value.length))
    focusedField.value = "ramp_set"
    focusedIndex.value = index
}

private fun onRampWeightFocused(
    textFieldValue: MutableState<TextFieldValue?>,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusedField: MutableState<String?>,
    focusedIndex: MutableState<Int?>,
    index: Int,
    value: String
) {
    textFieldValue.value = TextFieldValue(value, TextRange(value.length))
    initialTextFieldValue.value = TextFieldValue(value, TextRange(value.length))
    // Same seeding as for ramp sets, but the key "ramp_weight" separates the weight column from
    // the set column of the same row.
    focusedField.value = "ramp_weight"
    focusedIndex.value = index
}

/**
 * Same null guard as the footer: no exercise, no call to onOpen.
 */
private fun openExerciseFromRampSets(viewModel: EditExerciseViewModel2, onOpen: (Exercise) -> Unit) {
    val exercise = viewModel.exercise
    if (exercise != null) {
        onOpen(exercise)
    }
}

/**
 * Set changes go straight to the view model; the index passed to the duplicate and remove calls is
 * the row's index.
 */
private fun onRampAddSet(viewModel: EditExerciseViewModel2) {
    viewModel.onAddSetPressed()
}

private fun onRampDuplicateSet(viewModel: EditExerciseViewModel2, index: Int) {
    viewModel.onDuplicateSetPressed(index)
}

private fun onRampRemoveSet(viewModel: EditExerciseViewModel2, index: Int) {
    viewModel.onRemoveSetPressed(index)
}

private fun onRampDurationFocused(
    textFieldValue: MutableState<TextFieldValue?>,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusedField: MutableState<String?>,
    focusedIndex: MutableState<Int?>,
    index: Int,
    value: String
) {
    textFieldValue.value = TextFieldValue(value, TextRange(value.length))
    initialTextFieldValue.value = TextFieldValue(value, TextRange(value.length))
    // The key "ramp_duration" is the only difference from the other ramp focus handlers.
    focusedField.value = "ramp_duration"
    focusedIndex.value = index
}

private fun openExerciseFromRampDurations(viewModel: EditExerciseViewModel2, onOpen: (Exercise) -> Unit) {
    val exercise = viewModel.exercise
    if (exercise != null) {
        onOpen(exercise)
    }
}

/**
 * The duration ramp list calls the same add, duplicate and remove methods on the view model as the
 * weight ramp list.
 */
private fun onDurationRampAddSet(viewModel: EditExerciseViewModel2) {
    viewModel.onAddSetPressed()
}

private fun onDurationRampDuplicateSet(viewModel: EditExerciseViewModel2, index: Int) {
    viewModel.onDuplicateSetPressed(index)
}

private fun onDurationRampRemoveSet(viewModel: EditExerciseViewModel2, index: Int) {
    viewModel.onRemoveSetPressed(index)
}

private fun onSetsFocusChanged(
    focusedField: MutableState<String?>,
    textFieldValue: MutableState<TextFieldValue?>,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    value: String,
    focused: Boolean
) {
    // clearKeyboardState runs on every focus change, gain or loss, with false as its extra
    // argument; seeding for "sets" comes only after it and only on gain.
    clearKeyboardState(focusedField, textFieldValue, initialTextFieldValue, focusManager, viewModel, incrementsViewModel, false)
    if (focused) {
        textFieldValue.value = TextFieldValue(value, TextRange(value.length))
        initialTextFieldValue.value = TextFieldValue(value, TextRange(value.length))
        focusedField.value = "sets"
    }
}

private fun onSetsClicked(
    focusedField: MutableState<String?>,
    textFieldValue: MutableState<TextFieldValue?>,
    initialTextFieldValue: MutableState<TextFieldValue?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    onOpen: (Exercise) -> Unit
) {
    // clearKeyboardState runs before the exercise is checked, so input is cleared even when
    // exercise is null and onOpen never runs.
    clearKeyboardState(focusedField, textFieldValue, initialTextFieldValue, focusManager, viewModel, incrementsViewModel)
    val exercise = viewModel.exercise
    if (exercise != null) {
        // A second clear runs only if focusedField is non-null after the first call.
        if (focusedField.value != null) {
            clearKeyboardState(focusedField, textFieldValue, initialTextFieldValue, focusManager, viewModel, incrementsViewModel)
        }
        onOpen(exercise)
    }
}
