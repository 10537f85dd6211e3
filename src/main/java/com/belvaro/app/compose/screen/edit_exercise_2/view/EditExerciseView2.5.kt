/*
 * Handlers connect a Compose edit screen to its view models: select handlers seed text fields,
 * change handlers parse typed text and forward numbers, and Done, copy and focus-next handlers end
 * editing. Screen state sits in caller-owned MutableState<Any?> holders that each handler reads or
 * writes. Text holders carry a TextFieldValue or null and are cast on read. The flag holder
 * carries a string tag naming the selected field, which the exercise-weight change handler checks.
 * Most paths that end editing go through clearKeyboardState, which receives the holders involved
 * along with both view models.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble

// Input, focus and keyboard callbacks for the weight, bar weight, duration, sets, reps and
// increment fields of the edit-exercise view.

fun selectExerciseWeight(
    flag: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    negativeWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    newValue: String,
    isActivelyFocused: Boolean,
) {
    // This runs before the assignments below, so the field text and flag tag written there are the
    // last values set, whatever this call resets. The trailing false is an argument the Done
    // handlers leave out.
    clearKeyboardState(
        flag,
        exerciseWeight,
        negativeWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
        false,
    )
    if (isActivelyFocused) {
        // The selection is a collapsed range at the end of the text, so the cursor lands after the
        // last character: for "12.5" it sits at offset 4.
        exerciseWeight.value = TextFieldValue(text = newValue, selection = TextRange(newValue.length))
        // The same text is also written into the negative-weight holder, so both weight fields
        // start from one value.
        negativeWeight.value = TextFieldValue(text = newValue, selection = TextRange(newValue.length))
        // onExerciseWeightInputChanged compares the flag with "negative_weight", so this tag lets
        // a typed zero fall back to the negative weight.
        flag.value = "exercise_weight"
    }
}

/**
 * This takes the same steps as selectExerciseWeight. It resets, then on active focus writes
 * newValue into both weight holders with the cursor at the end and sets the tag "exercise_weight".
 */
fun selectExerciseWeightViaValues(
    flag: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    negativeWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    newValue: String,
    isActivelyFocused: Boolean,
) {
    clearKeyboardState(
        flag,
        exerciseWeight,
        negativeWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
        false,
    )
    if (isActivelyFocused) {
        exerciseWeight.value = TextFieldValue(text = newValue, selection = TextRange(newValue.length))
        negativeWeight.value = TextFieldValue(text = newValue, selection = TextRange(newValue.length))
        flag.value = "exercise_weight"
    }
}

fun selectNegativeWeight(
    flag: MutableState<Any?>,
    negativeWeight: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    newValue: String,
    isActivelyFocused: Boolean,
) {
    // The holders are passed in swapped order compared with selectExerciseWeight, so
    // negativeWeight fills the slot that exerciseWeight fills there.
    clearKeyboardState(
        flag,
        negativeWeight,
        exerciseWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
        false,
    )
    if (isActivelyFocused) {
        negativeWeight.value = TextFieldValue(text = newValue, selection = TextRange(newValue.length))
        exerciseWeight.value = TextFieldValue(text = newValue, selection = TextRange(newValue.length))
        // While this tag is set, a zero typed into the exercise weight is sent as 0.0 instead of
        // falling back to the negative-weight text.
        flag.value = "negative_weight"
    }
}

fun selectDuration(
    flag: MutableState<Any?>,
    durationText: MutableState<Any?>,
    negativeWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    newValue: String,
    isActivelyFocused: Boolean,
) {
    clearKeyboardState(
        flag,
        durationText,
        negativeWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
        false,
    )
    if (isActivelyFocused) {
        durationText.value = TextFieldValue(text = newValue, selection = TextRange(newValue.length))
        // The duration text is also written into the negative-weight holder, so that holder
        // carries the value the last selected field started with.
        negativeWeight.value = TextFieldValue(text = newValue, selection = TextRange(newValue.length))
        flag.value = "duration"
    }
}

// Intentionally does nothing.
fun onNoOp() {
}

fun onShowFlag(flag: MutableState<Boolean>) {
    // This passes true to setFlag. Unlike the other handlers, its holder is typed Boolean.
    setFlag(flag, true)
}

fun onExerciseWeightInputChanged(
    flag: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    negativeWeight: MutableState<Any?>,
    viewModel: EditExerciseViewModel2,
    it: TextFieldValue,
) {
    // The raw TextFieldValue is stored first, so the field shows exactly what was typed even when
    // a fallback number is sent.
    exerciseWeight.value = it

    val weight = it.text.toLocaleDouble()

    // A nonzero parse is sent as is. A zero stays 0.0 while the flag is "negative_weight".
    // Otherwise a non-null negative-weight holder, which must then hold a TextFieldValue, supplies
    // its parsed text, and with nothing there the result is 0.0. Example: typing "0" with flag
    // "exercise_weight" and negative weight "20" sends 20.0.
    val newWeight = when {
        weight != 0.0 -> weight
        flag.value == "negative_weight" -> weight
        negativeWeight.value != null -> (negativeWeight.value as TextFieldValue).text.toLocaleDouble()
        else -> 0.0
    }

    viewModel.onExerciseWeightChanged(newWeight)
}

fun onExerciseWeightDone(
    state: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    negativeWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
) {
    // This passes the same holders as the select handlers but relies on clearKeyboardState's
    // default last argument.
    clearKeyboardState(
        state,
        exerciseWeight,
        negativeWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
    )
}

fun onBarWeightInputChanged(
    barWeight: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    viewModel: EditExerciseViewModel2,
    it: TextFieldValue,
) {
    barWeight.value = it

    // Despite its name, this holds the parsed number. For example, "20" sends 20.0, while "0" or
    // "-5" leave the view model's bar weight unchanged although the field still shows that text.
    val barWeightText = it.text.toLocaleDouble()

    // Only a positive bar weight reaches the view model, as in EditExerciseView2.3.kt; the
    // exercise weight is never stored as the bar weight.
    if (barWeightText > 0.0) viewModel.onExerciseBarWeightChanged(barWeightText)
}

fun onBarWeightDone(
    state: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    negativeWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
) {
    clearKeyboardState(
        state,
        exerciseWeight,
        negativeWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
    )
}

fun onDurationTextInputChanged(
    durationText: MutableState<Any?>,
    viewModel: EditExerciseViewModel2,
    exerciseWeight: MutableState<Any?>,
    it: TextFieldValue,
) {
    durationText.value = it

    // Non-numeric, empty or out-of-range text gives null and falls back to 0; a decimal such as
    // "1.5" also falls back because toIntOrNull rejects it.
    val duration = it.text.toIntOrNull()
    // For example, typing "abc" leaves "abc" in the field but sends 0, and "45" sends 45.
    viewModel.onExerciseDurationChanged(
        if (duration != null) {
            duration
        } else {
            0
        }
    )
}

fun onDurationTextDone(
    state: MutableState<Any?>,
    durationText: MutableState<Any?>,
    negativeWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
) {
    clearKeyboardState(
        state,
        durationText,
        negativeWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
    )
}

fun onSetsInputChanged(
    setsInput: MutableState<Any?>,
    viewModel: EditExerciseViewModel2,
    sets: MutableState<Any?>,
    it: TextFieldValue,
) {
    setsInput.value = it

    val newSets = it.text.toIntOrNull()

    // A parsable entry is sent as is. Otherwise the count falls back to the text in the separate
    // sets holder, then to 0. Example: input "x" with sets holding "3" sends 3; with sets null it
    // sends 0.
    viewModel.onExerciseSetsChanged(
        if (newSets != null) newSets else (sets.value as TextFieldValue?)?.text?.toIntOrNull() ?: 0
    )
}

fun onSetsDone(
    state: MutableState<Any?>,
    setsInput: MutableState<Any?>,
    sets: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
) {
    // Here the sets input and sets holders fill the two field slots that the weight handlers use
    // for their weight holders.
    clearKeyboardState(
        state,
        setsInput,
        sets,
        focusManager,
        viewModel,
        incrementsViewModel,
    )
}

fun onWeightCleared(prop: MutableState<Any?>, weight: MutableState<Any?>, durationText: MutableState<Any?>, focusManager: FocusManager, viewModel: EditExerciseViewModel2, increaseWeightViewModel : IncrementsViewModel) {
    // The reset runs only when prop or weight is non-null. If both are null nothing happens, even
    // when durationText holds a value.
    if (
        prop.value != null ||
        weight.value != null
    ) {
        clearKeyboardState(
            prop,
            weight,
            durationText,
            focusManager,
            viewModel,
            increaseWeightViewModel,
        )
    }
}

fun onSetWeightInputChanged(
    setWeight: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    viewModel: EditExerciseViewModel2,
    setIndex: MutableState<Any?>,
    it: TextFieldValue,
) {
    setWeight.value = it

    val weight = it.text.toLocaleDouble()

    // A zero parse falls back to the exercise weight text, then to 0.0. Example: "0" with exercise
    // weight "40" sends 40.0. The set index is cast to Int?, so a missing index reaches the view
    // model as null.
    viewModel.onExerciseSetWeightChanged(
        if (weight != 0.0) weight else (exerciseWeight.value as TextFieldValue?)?.text?.toLocaleDouble() ?: 0.0,
        setIndex.value as Int?,
    )
}

fun onCopyWeight(position: MutableState<Any?>, viewModel: EditExerciseViewModel2, state: MutableState<Any?>, exerciseWeight: MutableState<Any?>, setWeight: MutableState<Any?>, focusManager: FocusManager, incrementsViewModel: IncrementsViewModel) {
    // With no stored position, -1 is passed. The keyboard reset below runs only after the view
    // model has received the copy request.
    viewModel.onCopyWeightPressed((position.value as Int?) ?: -1)

    clearKeyboardState(
        state,
        exerciseWeight,
        setWeight,
        focusManager,
        viewModel,
        incrementsViewModel
    )
}

fun onSetWeightFocusNext(focusManager: FocusManager, viewModel: EditExerciseViewModel2, state: MutableState<Any?>, exerciseWeight: MutableState<Any?>, setWeight: MutableState<Any?>, incrementsViewModel: IncrementsViewModel) {
    // moveFocus reports whether focus moved. After a move down, focus steps left and the view
    // model is told of the change, and the result of the left move is ignored. When nothing lies
    // below, the keyboard state is reset instead.
    if (focusManager.moveFocus(FocusDirection.Down)) {
        focusManager.moveFocus(FocusDirection.Left)
        viewModel.onExerciseSetWeightFocusChanged()
    } else {
        clearKeyboardState(
            state,
            exerciseWeight,
            setWeight,
            focusManager,
            viewModel,
            incrementsViewModel,
        )
    }
}

fun onSetWeightDone(
    state: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    setWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
) {
    clearKeyboardState(
        state,
        exerciseWeight,
        setWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
    )
}

fun onSetRepsInputChanged(
    setReps: MutableState<Any?>,
    viewModel: EditExerciseViewModel2,
    exerciseSets: MutableState<Any?>,
    setIndex: MutableState<Any?>,
    it: TextFieldValue,
) {
    setReps.value = it

    val reps = it.text.toIntOrNull()

    // The reps fall back to the exerciseSets holder's text, then to 0. For example, "-" with
    // exerciseSets "8" sends 8 for the current set index.
    viewModel.onExerciseSetRepsChanged(
        if (reps != null) reps else (exerciseSets.value as TextFieldValue?)?.text?.toIntOrNull() ?: 0,
        setIndex.value as Int?
    )
}

fun onCopyReps(position: MutableState<Any?>, viewModel: EditExerciseViewModel2, state: MutableState<Any?>, exerciseWeight: MutableState<Any?>, setWeight: MutableState<Any?>, focusManager: FocusManager, incrementsViewModel: IncrementsViewModel) {
    // This works like onCopyWeight but asks the view model to copy reps, and a missing position
    // also becomes -1.
    viewModel.onCopyRepsPressed((position.value as Int?) ?: -1)

    clearKeyboardState(
        state,
        exerciseWeight,
        setWeight,
        focusManager,
        viewModel,
        incrementsViewModel
    )
}

fun onSetRepsFocusNext(focusManager: FocusManager, viewModel: EditExerciseViewModel2, state: MutableState<Any?>, exerciseWeight: MutableState<Any?>, setWeight: MutableState<Any?>, incrementsViewModel: IncrementsViewModel) {
    // Right is tried first. When a field lies to the right, focus just moves there and the view
    // model is not called. Only when that fails does it try Down then Left as onSetWeightFocusNext
    // does, and it resets the keyboard when the move down also fails.
    if (!focusManager.moveFocus(FocusDirection.Right)) {
        if (focusManager.moveFocus(FocusDirection.Down)) {
            focusManager.moveFocus(FocusDirection.Left)
            viewModel.onExerciseSetWeightFocusChanged()
        } else {
            clearKeyboardState(
                state,
                exerciseWeight,
                setWeight,
                focusManager,
                viewModel,
                incrementsViewModel,
            )
        }
    }
}

fun onSetRepsDone(
    state: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    setWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
) {
    // This ends reps editing the same way the set-weight Done handler does, with the same holders.
    clearKeyboardState(
        state,
        exerciseWeight,
        setWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
    )
}

fun onSetRepsInputChanged2(
    setReps: MutableState<Any?>,
    viewModel: EditExerciseViewModel2,
    exerciseSets: MutableState<Any?>,
    setIndex: MutableState<Any?>,
    it: TextFieldValue,
) {
    // The steps match onSetRepsInputChanged: store the raw value, then send the parsed reps, the
    // exerciseSets fallback or 0, together with the set index.
    setReps.value = it

    val reps = it.text.toIntOrNull()

    viewModel.onExerciseSetRepsChanged(
        if (reps != null) reps else (exerciseSets.value as TextFieldValue?)?.text?.toIntOrNull() ?: 0,
        setIndex.value as Int?
    )
}

fun onCopyReps2(position: MutableState<Any?>, viewModel: EditExerciseViewModel2, state: MutableState<Any?>, exerciseWeight: MutableState<Any?>, setWeight: MutableState<Any?>, focusManager: FocusManager, incrementsViewModel: IncrementsViewModel) {
    // This matches onCopyReps: a copy request with -1 for a missing position, followed by the
    // keyboard reset.
    viewModel.onCopyRepsPressed((position.value as Int?) ?: -1)

    clearKeyboardState(
        state,
        exerciseWeight,
        setWeight,
        focusManager,
        viewModel,
        incrementsViewModel
    )
}

fun onSetRepsFocusNext2(focusManager: FocusManager, viewModel: EditExerciseViewModel2, state: MutableState<Any?>, exerciseWeight: MutableState<Any?>, setWeight: MutableState<Any?>, incrementsViewModel: IncrementsViewModel) {
    // The focus walk matches onSetRepsFocusNext: try Right, then Down followed by Left, and reset
    // the keyboard when neither Right nor Down moves focus.
    if (!focusManager.moveFocus(FocusDirection.Right)) {
        if (focusManager.moveFocus(FocusDirection.Down)) {
            focusManager.moveFocus(FocusDirection.Left)
            viewModel.onExerciseSetWeightFocusChanged()
        } else {
            clearKeyboardState(
                state,
                exerciseWeight,
                setWeight,
                focusManager,
                viewModel,
                incrementsViewModel,
            )
        }
    }
}

fun onSetRepsDone2(
    state: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    setWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
) {
    // This is the same reset that onSetRepsDone performs.
    clearKeyboardState(
        state,
        exerciseWeight,
        setWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
    )
}

fun onNewExerciseWeightIncrementChanged(
    newExerciseWeightIncrement: MutableState<Any?>,
    viewModel: IncrementsViewModel,
    newExerciseWeight: MutableState<Any?>,
    it: TextFieldValue,
) {
    newExerciseWeightIncrement.value = it
    // A zero parse falls back to the newExerciseWeight holder's text, then to 0.0. For example,
    // "0" with a new weight of "2.5" sends 2.5.
    viewModel.onIncrementChanged(
        it.text.toLocaleDouble().let { value ->
            if (value != 0.0) value else (newExerciseWeight.value as TextFieldValue?)?.text?.toLocaleDouble() ?: 0.0
        }
    )
}

fun onIncrementInputDismissed(
    incrementInput: MutableState<Any?>,
    viewModel: IncrementsViewModel,
    focusedField: MutableState<Any?>,
    initialInput: MutableState<Any?>,
) {
    // A zero increment switches progressive overload off
    val increment = (incrementInput.value as TextFieldValue?)?.text?.toLocaleDouble()
    // A null holder gives a null increment, which is not equal to 0.0, so dismissing an empty
    // field leaves progressive overload as it was.
    if (increment == 0.0) {
        viewModel.onProgressiveOverloadToggled(false)
    }

    // The holders are cleared only after the increment has been read. In the reverse order the
    // read would always see null and never switch overload off.
    incrementInput.value = null
    focusedField.value = null
    initialInput.value = null
}

fun onProgressiveOverloadRemoved(
    viewModel: IncrementsViewModel,
    incrementInput: MutableState<Any?>,
    focusedField: MutableState<Any?>,
    initialInput: MutableState<Any?>,
) {
    // Unlike onIncrementInputDismissed, this switches overload off whatever the increment holds,
    // then clears the same three holders.
    viewModel.onProgressiveOverloadToggled(false)

    incrementInput.value = null
    focusedField.value = null
    initialInput.value = null
}

fun onProgressiveWeightIncrementChanged(
    progressiveWeightIncrement: MutableState<Any?>,
    viewModel: IncrementsViewModel,
    exerciseWeight: MutableState<Any?>,
    it: TextFieldValue,
) {
    progressiveWeightIncrement.value = it
    // This follows the same rule as onNewExerciseWeightIncrementChanged but falls back to the
    // exercise weight text. For example, "0" with exercise weight "60" sends 60.0.
    viewModel.onIncrementChanged(
        it.text.toLocaleDouble().let { value ->
            if (value != 0.0) value else (exerciseWeight.value as TextFieldValue?)?.text
                ?.toLocaleDouble() ?: 0.0
        }
    )
}

fun onIncrementDone(
    state: MutableState<Any?>,
    exerciseWeight: MutableState<Any?>,
    setWeight: MutableState<Any?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
) {
    // Like the set Done handlers, this passes the exercise and set weight holders to
    // clearKeyboardState.
    clearKeyboardState(
        state,
        exerciseWeight,
        setWeight,
        focusManager,
        viewModel,
        incrementsViewModel,
    )
}
