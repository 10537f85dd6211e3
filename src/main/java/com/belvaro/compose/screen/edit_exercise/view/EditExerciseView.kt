/*
 * Draws an exercise editing screen from the state flows of an EditExerciseViewModel, with a plate
 * calculator or its unavailable variant at the top, a list of rows chosen by
 * editExerciseEntriesStateFlow, a reset action and an on-screen keyboard at the bottom. Three
 * remembered values (the focused entry, the text typed so far and the SLKeyboardWeight instance)
 * are set together when a row opens the keyboard and cleared together when it closes. Typed values
 * go back to the view model through its on...Changed methods, and the view re-renders from the
 * flows it collects. Rows that open other screens only clear that keyboard state and call the
 * matching navigation callback.
 */
package com.belvaro.compose.screen.edit_exercise.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import com.belvaro.app.R
import com.belvaro.app.compose.data.format.formatSetRepScheme
import com.belvaro.compose.keyboard.SLKeyboardWeight
import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel
import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel.Entry
import com.belvaro.compose.screen.edit_exercise.EditExerciseViewModel.IncrementType
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.compose.ui2.SLEditableExerciseTextField_Focused
import com.belvaro.compose.ui2.SLEditableExerciseTextField_NotFocused
import com.belvaro.compose.ui2.SLNonEditableExerciseTextField
import com.belvaro.compose.ui2.SLPlateCalculator
import com.belvaro.compose.ui2.SLPlateCalculator_Unavailable
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

/**
 * Builds the whole screen, and all navigation leaves through the five lambdas. onBackPressed is
 * called only when no keyboard state is active; otherwise a back press just closes the keyboard.
 */
@Composable
fun EditExerciseView(viewModel: EditExerciseViewModel,
                     onBackPressed: () -> Unit,
                     onSetsRepsPressed: (Exercise) -> Unit,
                     onIncrementsPressed: (Exercise) -> Unit,
                     onPlatesPressed: () -> Unit,
                     onGoProPressed: () -> Unit
) {
    // Each flow is read with collectAsState, so any emission from the view model recomposes this
    // function with the new value.
    val plateCalculatorAvailable = viewModel.plateCalculatorAvailableStateFlow.collectAsState().value
    val plateCalculatorData = viewModel.plateCalculatorDataStateFlow.collectAsState().value
    val editExerciseFields = viewModel.editExerciseEntriesStateFlow.collectAsState().value
    val isEditingEnabled = viewModel.isWeightEditingEnabledStateFlow.collectAsState().value
    val weight = viewModel.exerciseWeightStateFlow.collectAsState().value
    val barWeight = viewModel.exerciseBarWeightStateFlow.collectAsState().value
    val increment = viewModel.exerciseIncrementStateFlow.collectAsState().value
    val exerciseDuration = viewModel.exerciseDurationStateFlow.collectAsState().value
    val exerciseSets = viewModel.exerciseSetsStateFlow.collectAsState().value
    val exerciseSetsReps = viewModel.exerciseSetsRepsStateFlow.collectAsState().value
    val platesText = viewModel.exercisePlatesStateFlow.collectAsState().value

    // These three states are kept in lockstep: each row's onClick sets all three and each
    // onHideKeyboard clears all three, so a non-null focusedEntry is expected to come with a
    // keyboard and a text value.
    val keyboardWeight = remember { mutableStateOf<SLKeyboardWeight?>(null) }
    val focusedEntry = remember { mutableStateOf<Entry?>(null) }
    val focusedEntryTextFieldValue = remember { mutableStateOf<String?>(null) }

    val context = LocalContext.current

    // Back is consumed while anything keyboard-related is set, so the first press closes the
    // keyboard and only a second press reaches onBackPressed.
    BackHandler {
        // All three states are checked, not just focusedEntry, so back still closes the keyboard
        // even if only one of them was left set.
        if (focusedEntry.value != null || focusedEntryTextFieldValue.value != null || keyboardWeight.value != null) {
            focusedEntry.value = null
            focusedEntryTextFieldValue.value = null
            keyboardWeight.value = null
        } else {
            onBackPressed()
        }
    }

    // The outer column splits the screen between the scrolling rows and the keyboard drawn after
    // them.
    Column(
        Modifier.fillMaxSize()
    ) {

        Spacer(Modifier.height(16.dp))

        // weight(1f) gives this column only the height the keyboard leaves free, so opening the
        // keyboard shrinks the scrolling area and the rows can still be scrolled above it.
        Column(Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // There are three cases: available with data shows the calculator, unavailable shows
            // the upsell wired to onGoProPressed, and available but with null data shows nothing.
            if (plateCalculatorAvailable && plateCalculatorData != null) {
                SLPlateCalculator(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 24.dp)
                        .padding(horizontal = 24.dp),
                    plateCalculatorData
                )
            } else if (!plateCalculatorAvailable) {
                SLPlateCalculator_Unavailable(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 24.dp)
                        .padding(horizontal = 24.dp),
                    onGoProPressed
                )
            }

            // Each row follows the same pattern: a row that is not focused shows the view model's
            // formatted value, and the focused row shows the raw string being typed instead.
            if (editExerciseFields.contains(Entry.WEIGHT)) {
                // The weight row opens the keyboard only while isEditingEnabled is true; otherwise
                // the tap does nothing.
                if (focusedEntry.value != Entry.WEIGHT) {
                    SLEditableExerciseTextField_NotFocused(
                        title = stringResource(id = R.string.exercise_weight),
                        value = weight.value.toStringReduced(3),
                        suffix = weight.unit.toLocalizedString(context),
                        onClick = {
                            if (isEditingEnabled) {
                                // The text is seeded with the same toStringReduced(3) form the row
                                // displays, so the focused field starts with the value the user
                                // just saw.
                                focusedEntryTextFieldValue.value = weight.value.toStringReduced(3)
                                // Every keystroke updates the view model through onValueChange and
                                // the visible text through onValueStringChange, so the model and
                                // the displayed string change together.
                                keyboardWeight.value = SLKeyboardWeight(
                                    initialValue = weight.value,
                                    weightUnit = weight.unit,
                                    onValueChange = { viewModel.onExerciseWeightChanged(it) },
                                    onValueStringChange = { focusedEntryTextFieldValue.value = it },
                                    onHideKeyboard = {
                                        focusedEntry.value = null
                                        focusedEntryTextFieldValue.value = null
                                        keyboardWeight.value = null
                                    },
                                    entry = Entry.WEIGHT,
                                )
                                // focusedEntry is set last, after the text and keyboard are ready.
                                // The recomposition it triggers swaps this row to the focused
                                // field and shows the keyboard at the bottom.
                                focusedEntry.value = Entry.WEIGHT
                            }
                        }
                    )
                } else {
                    // An empty string is shown while focusedEntryTextFieldValue is still null.
                    SLEditableExerciseTextField_Focused(
                        label = stringResource(id = R.string.exercise_weight),
                        value = focusedEntryTextFieldValue.value ?: ""
                    )
                }
            }

            // The bar weight row reads and writes exerciseBarWeightStateFlow through
            // onExerciseBarWeightChanged, separately from the main weight.
            if (editExerciseFields.contains(Entry.BAR_WEIGHT)) {
                if (focusedEntry.value != Entry.BAR_WEIGHT) {
                    SLEditableExerciseTextField_NotFocused(
                        title = stringResource(id = R.string.bar_weight),
                        value = barWeight.value.toStringReduced(3),
                        suffix = barWeight.unit.toLocalizedString(context),
                        onClick = {
                            focusedEntryTextFieldValue.value = barWeight.value.toStringReduced(3)
                            keyboardWeight.value = SLKeyboardWeight(
                                initialValue = barWeight.value,
                                weightUnit = barWeight.unit,
                                onValueChange = { viewModel.onExerciseBarWeightChanged(it) },
                                onValueStringChange = { focusedEntryTextFieldValue.value = it },
                                onHideKeyboard = {
                                    focusedEntry.value = null
                                    focusedEntryTextFieldValue.value = null
                                    keyboardWeight.value = null
                                },
                                entry = Entry.BAR_WEIGHT,
                            )
                            focusedEntry.value = Entry.BAR_WEIGHT
                        }
                    )
                } else {
                    SLEditableExerciseTextField_Focused(
                        label = stringResource(id = R.string.bar_weight),
                        value = focusedEntryTextFieldValue.value ?: ""
                    )
                }
            }

            // The machine weight row shows and edits the same weight value as the WEIGHT row, via
            // onExerciseWeightChanged, under a different title.
            if (editExerciseFields.contains(Entry.MACHINE_WEIGHT)) {
                if (focusedEntry.value != Entry.MACHINE_WEIGHT) {
                    SLEditableExerciseTextField_NotFocused(
                        title = stringResource(id = R.string.machine_weight),
                        value = weight.value.toStringReduced(3),
                        suffix = weight.unit.toLocalizedString(context),
                        onClick = {
                            if (isEditingEnabled) {
                                focusedEntryTextFieldValue.value = weight.value.toStringReduced(3)
                                keyboardWeight.value = SLKeyboardWeight(
                                    initialValue = weight.value,
                                    weightUnit = weight.unit,
                                    onValueChange = { viewModel.onExerciseWeightChanged(it) },
                                    onValueStringChange = { focusedEntryTextFieldValue.value = it },
                                    onHideKeyboard = {
                                        focusedEntry.value = null
                                        focusedEntryTextFieldValue.value = null
                                        keyboardWeight.value = null
                                    },
                                    entry = Entry.MACHINE_WEIGHT,
                                )
                                focusedEntry.value = Entry.MACHINE_WEIGHT
                            }
                        }
                    )
                } else {
                    SLEditableExerciseTextField_Focused(
                        label = stringResource(id = R.string.machine_weight),
                        value = focusedEntryTextFieldValue.value ?: ""
                    )
                }
            }

            // The added weight row also edits the shared weight value, but it passes
            // allowNegativeWeight = true so the keyboard accepts values below zero.
            if (editExerciseFields.contains(Entry.ADDED_WEIGHT)) {
                if (focusedEntry.value != Entry.ADDED_WEIGHT) {
                    SLEditableExerciseTextField_NotFocused(
                        title = stringResource(id = R.string.added_weight),
                        value = weight.value.toStringReduced(3),
                        suffix = weight.unit.toLocalizedString(context),
                        onClick = {
                            if (isEditingEnabled) {
                                focusedEntryTextFieldValue.value = weight.value.toStringReduced(3)
                                keyboardWeight.value = SLKeyboardWeight(
                                    initialValue = weight.value,
                                    weightUnit = weight.unit,
                                    onValueChange = { viewModel.onExerciseWeightChanged(it) },
                                    onValueStringChange = { focusedEntryTextFieldValue.value = it },
                                    onHideKeyboard = {
                                        focusedEntry.value = null
                                        focusedEntryTextFieldValue.value = null
                                        keyboardWeight.value = null
                                    },
                                    entry = Entry.ADDED_WEIGHT,
                                    allowNegativeWeight = true,
                                )
                                focusedEntry.value = Entry.ADDED_WEIGHT
                            }
                        }
                    )
                } else {
                    SLEditableExerciseTextField_Focused(
                        label = stringResource(id = R.string.added_weight),
                        value = focusedEntryTextFieldValue.value ?: ""
                    )
                }
            }

            // Duration and sets pass allowDecimalNumbers = false and no unit, so the keyboard edits
            // whole numbers rather than weight steps.
            if (editExerciseFields.contains(Entry.DURATION)) {
                // The duration is shown through the x_seconds string, but the keyboard text is
                // seeded with the bare number, for example "45" rather than the formatted label.
                if (focusedEntry.value != Entry.DURATION) {
                    SLEditableExerciseTextField_NotFocused(
                        title = stringResource(id = R.string.duration),
                        value = stringResource(id = R.string.x_seconds, exerciseDuration),
                        suffix = "",
                        onClick = {
                            focusedEntryTextFieldValue.value = exerciseDuration.toString()
                            keyboardWeight.value = SLKeyboardWeight(
                                initialValue = exerciseDuration.toDouble(),
                                onValueChange = { viewModel.onExerciseDurationChanged(it.toInt()) },
                                onValueStringChange = { focusedEntryTextFieldValue.value = it },
                                onHideKeyboard = {
                                    focusedEntry.value = null
                                    focusedEntryTextFieldValue.value = null
                                    keyboardWeight.value = null
                                },
                                entry = Entry.DURATION,
                                allowNegativeWeight = false,
                                allowDecimalNumbers = false,
                            )
                            focusedEntry.value = Entry.DURATION
                        }
                    )
                } else {
                    // While duration is focused, the field shows the digits typed so far instead
                    // of the formatted seconds string.
                    SLEditableExerciseTextField_Focused(
                        label = stringResource(id = R.string.duration),
                        value = focusedEntryTextFieldValue.value ?: ""
                    )
                }
            }

            // Increments cannot be edited in place. Tapping the row hands the exercise to
            // onIncrementsPressed instead of opening the keyboard.
            if (editExerciseFields.contains(Entry.INCREMENTS)) {
                SLNonEditableExerciseTextField(
                    title = stringResource(id = R.string.increments),
                    subtitle = if (increment?.first == IncrementType.WEIGHT) {
                        if (increment?.second == null || increment?.second!!.value == 0.0) {
                            stringResource(id = R.string.off)
                        } else {
                            increment?.second!!.toLocalizedString(context)
                        }
                    } else {
                        stringResource(id = R.string.x_seconds, increment?.second?.value?.toInt() ?: 0)
                    },
                    onClick = {
                        viewModel.exercise?.let {
                            // An open keyboard is closed before leaving, so no focused row or
                            // keyboard stays active for the next screen. The callback runs only
                            // when viewModel.exercise is non-null.
                            if (focusedEntry.value != null) {
                                focusedEntry.value = null
                                focusedEntryTextFieldValue.value = null
                                keyboardWeight.value = null
                            }
                            onIncrementsPressed.invoke(it)
                        }
                    }
                )
            }

            // The sets row uses whole numbers only, like duration. The keyboard's Double is turned
            // back with toInt, so 4.0 becomes 4.
            if (editExerciseFields.contains(Entry.SETS)) {
                if (focusedEntry.value != Entry.SETS) {
                    SLEditableExerciseTextField_NotFocused(
                        title = stringResource(id = R.string.sets),
                        value = exerciseSets.toString(),
                        suffix = "",
                        onClick = {
                            focusedEntryTextFieldValue.value = exerciseSets.toString()
                            keyboardWeight.value = SLKeyboardWeight(
                                initialValue = exerciseSets.toDouble(),
                                onValueChange = { viewModel.onExerciseSetsChanged(it.toInt()) },
                                onValueStringChange = { focusedEntryTextFieldValue.value = it },
                                onHideKeyboard = {
                                    focusedEntry.value = null
                                    focusedEntryTextFieldValue.value = null
                                    keyboardWeight.value = null
                                },
                                entry = Entry.SETS,
                                allowNegativeWeight = false,
                                allowDecimalNumbers = false,
                            )
                            focusedEntry.value = Entry.SETS
                        }
                    )
                } else {
                    // While sets is focused, the field shows the digits being typed instead of
                    // exerciseSets.
                    SLEditableExerciseTextField_Focused(
                        label = stringResource(id = R.string.sets),
                        value = focusedEntryTextFieldValue.value ?: ""
                    )
                }
            }

            // The subtitle is the set and rep scheme formatted by formatSetRepScheme. Tapping
            // clears the keyboard, then passes the exercise to onSetsRepsPressed, and only when
            // viewModel.exercise is non-null.
            if (editExerciseFields.contains(Entry.SETS_REPS)) {
                SLNonEditableExerciseTextField(
                    title = stringResource(id = R.string.sets_reps),
                    subtitle = exerciseSetsReps.formatSetRepScheme(context),
                    onClick = {
                        viewModel.exercise?.let {
                            if (focusedEntry.value != null) {
                                focusedEntry.value = null
                                focusedEntryTextFieldValue.value = null
                                keyboardWeight.value = null
                            }
                            onSetsRepsPressed.invoke(it)
                        }
                    }
                )
            }

            // Unlike increments and sets/reps, the plates row calls onPlatesPressed without
            // checking viewModel.exercise, and its subtitle is the text from
            // exercisePlatesStateFlow as given.
            if (editExerciseFields.contains(Entry.PLATES)) {
                SLNonEditableExerciseTextField(
                    title = stringResource(id = R.string.plates),
                    subtitle = platesText,
                    onClick = {
                        if (focusedEntry.value != null) {
                            focusedEntry.value = null
                            focusedEntryTextFieldValue.value = null
                            keyboardWeight.value = null
                        }
                        onPlatesPressed.invoke()
                    }
                )
            }

            // A divider with 12dp of space on each side separates the exercise rows from the reset
            // action.
            Spacer(Modifier.height(12.dp))

            SLHorizontalLine()

            Spacer(Modifier.height(12.dp))

            // The dialog flag is plain remembered UI state, not view model state, so it lasts only
            // while this composable stays in composition.
            var resetExerciseDialogShown by remember { mutableStateOf(false) }

            SLNonEditableExerciseTextField(
                title = stringResource(R.string.reset_exercise),
                onClick = { resetExerciseDialogShown = true }
            )

            // Confirming calls onResetExercisePressed and then hides the dialog. Dismissing only
            // hides it, so nothing is reset.
            if (resetExerciseDialogShown) {
                SLAlertDialog(
                    title = stringResource(id = R.string.reset_exercise),
                    message = stringResource(id = R.string.reset_exercise_message),
                    confirmText = stringResource(id = R.string.reset),
                    dismissText = stringResource(id = R.string.cancel),
                    onConfirm = {
                        viewModel.onResetExercisePressed()
                        resetExerciseDialogShown = false
                    },
                    onDismiss = { resetExerciseDialogShown = false }
                )
            }

        }

        // The keyboard is placed after the weighted column, so it sits at the bottom of the
        // screen. Which keyboard appears depends only on which entry is focused.
        when (focusedEntry.value) {
            Entry.WEIGHT,
            Entry.BAR_WEIGHT,
            Entry.MACHINE_WEIGHT,
            Entry.ADDED_WEIGHT,
            Entry.DURATION,
            Entry.SETS -> {
                // The safe call draws nothing if keyboardWeight is null, even when an entry is
                // focused.
                keyboardWeight.value?.KeyboardView()
            }

            // In this function the increments, sets/reps and plates rows only clear focusedEntry
            // and never set it, so these three entries are not expected here. Reaching this branch
            // throws NotImplementedError.
            Entry.INCREMENTS,
            Entry.SETS_REPS,
            Entry.PLATES -> {
                throw NotImplementedError()
            }

            // With nothing focused, no keyboard is drawn and the scrolling column takes the full
            // height.
            null -> Unit
        }

    }

}
