/*
 * Builds the screen for editing an exercise's progressive overload and deload settings from the
 * state flows of IncrementsViewModel, and sends every user choice back through that view model's
 * handlers. Three remembered focus values (focusedEntryId, focusedEntryValue, initialEntryValue)
 * decide whether a custom keyboard is shown under the scrolling content, and that keyboard pushes
 * each edit of the increment to the view model as it is typed. Back presses, taps on empty space,
 * switch toggles and opening a menu each clear focus first, so at most one edit is in progress.
 * For users who are not pro, taps on the frequency and percentage fields call goProPressed instead
 * of opening a dropdown.
 */
package com.belvaro.compose.screen.increments.view

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.disclaimerBackgroundColor
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLDropdownMenu
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.app.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.app.compose.ui3.keyboard.SL_CustomKeyboard
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise_NonEditable
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise_WithSwitch2
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

/**
 * Collects the view model flows as Compose state, so any emission recomposes the screen; the
 * lambdas read the current values when the user acts on them.
 */
@Composable
fun IncrementsView(viewModel: IncrementsViewModel, goProPressed: () -> Unit, onBackPressed: () -> Unit) {
    // Used to localize weight units and to show the toast after applying to all exercises.
    val context = LocalContext.current

    val incrementsActive = viewModel.progressiveOverloadActiveFlow.collectAsState()
    val deloadActive = viewModel.deloadOverloadActiveFlow.collectAsState()

    val exerciseIncrement = viewModel.exerciseIncrementStateFlow.collectAsState()
    // Reading .value here still subscribes the composition, so a new frequency recomposes the
    // screen even though only the Int is kept.
    val incrementFrequency = viewModel.incrementFrequency.collectAsState().value

    val deloadFrequency = viewModel.deloadFrequencyStateFlow.collectAsState()
    // Kept as a plain Int for the percentage label and the deload disclaimer.
    val deloadPercentage = viewModel.deloadPercentageStateFlow.collectAsState().value

    val isUserPro = viewModel.isUserPro.collectAsState()

    // The only ids this code sets are "increments_weight" and "increments_duration", and null
    // means no keyboard is shown; focusedEntryValue holds the text and cursor being edited, and
    // initialEntryValue holds the text from when editing began, which is the fallback for a 0.0
    // parse.
    var focusedEntryId: String? by remember { mutableStateOf(null) }
    var focusedEntryValue: TextFieldValue? by remember { mutableStateOf(null) }
    var initialEntryValue: TextFieldValue? by remember { mutableStateOf(null) }

    // The first back press only closes an open keyboard and a second one leaves the screen; for
    // example, with "increments_weight" focused, one press clears focus and the next calls
    // onBackPressed.
    BackHandler {
        if (focusedEntryId != null || focusedEntryValue != null) {
            focusedEntryId = null
            focusedEntryValue = null
        } else {
            onBackPressed()
        }
    }

    // Passing this source with indication = null lets a tap on empty space clear focus without
    // drawing a ripple over the whole screen.
    val source = remember {
        MutableInteractionSource()
    }
    // The outer Column stacks the scrolling settings above the keyboard, and a tap on any area
    // without its own handler closes the keyboard.
    Column(
        modifier = Modifier.fillMaxSize()
            .clickable(
                interactionSource = source,
                indication = null,
                onClick = {
                    if (focusedEntryId != null || focusedEntryValue != null) {
                        focusedEntryId = null
                        focusedEntryValue = null
                    }
                },
                enabled = true
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f, true) gives the scroll area all height left after the keyboard, which keeps
        // the keyboard pinned to the bottom.
        Column(
            modifier = Modifier.weight(1f, true).verticalScroll(rememberScrollState())
        ) {
            // The toggle lambda drops any in-progress edit before passing the new checked state,
            // so no keyboard stays open for a field that may disappear.
            SL_TextField_EditExercise_WithSwitch2(
                title = stringResource(id = R.string.progressive_overload),
                subtitle = stringResource(id = R.string.progressive_overload_desc),
                checked = incrementsActive.value,
                onClick = {}
            ) {
                if (focusedEntryId != null) {
                    focusedEntryId = null
                    focusedEntryValue = null
                    initialEntryValue = null
                }
                viewModel.onProgressiveOverloadToggled(it)
            }
            // The increment field and its menus appear only while overload is on and the view
            // model has supplied a (type, amount) pair.
            if (incrementsActive.value) {
                if (exerciseIncrement.value != null) {
                    val increments = exerciseIncrement.value!!
                    // This text is both what the field shows and the seed for editing, so the
                    // field and the keyboard start from the same string.
                    val initialValue = increments.second.value.toStringReduced(3)
                    // The suffix is the localized weight unit for WEIGHT increments and "sec" for
                    // any other type; the edit value is passed only while this field owns focus. A
                    // tap seeds the edit value with the shown text and puts the cursor at the end
                    // (for "2.5" the selection is 3), then sets an id by type, and that id picks
                    // the keyboard below.
                    SL_TextField_EditExercise(
                        modifier = Modifier.fillMaxWidth(),
                        label = stringResource(id = R.string.increments),
                        value = initialValue,
                        suffix = if (increments.first == EditExerciseViewModel2.IncrementType.WEIGHT) increments.second.unit.toLocalizedString(context) else "sec",
                        textFieldValue = focusedEntryValue.takeIf { focusedEntryId == "increments_weight" || focusedEntryId == "increments_duration" },
                        isSelected = focusedEntryId == "increments_weight" || focusedEntryId == "increments_duration"
                    ) { _ ->
                        initialEntryValue = TextFieldValue(initialValue, selection = TextRange(initialValue.length))
                        focusedEntryValue = TextFieldValue(initialValue, selection = TextRange(initialValue.length))
                        focusedEntryId = if (increments.first == EditExerciseViewModel2.IncrementType.WEIGHT) "increments_weight" else "increments_duration"
                    }

                    // Because the remember call is inside the if, this menu state is dropped when
                    // overload is turned off, and the menu starts closed when it is turned back
                    // on.
                    val incrementsFrequencyMenuShown = remember {
                        mutableStateOf(false)
                    }

                    SL_TextField_EditExercise_NonEditable(
                        label = stringResource(R.string.when_to_increase),
                        value = when(incrementFrequency) {
                            1 -> stringResource(id = R.string.after_one_workout)
                            2 -> stringResource(id = R.string.after_two_workouts)
                            else -> stringResource(id = R.string.after_three_workouts)
                        }, isDestructive = false
                    ) {
                        // Pro gate: non-pro users get the upgrade flow and never see the menu.
                        if (!isUserPro.value) {
                            goProPressed()
                        } else {
                            // The edit is cleared before the menu opens so the keyboard does not
                            // stay over the dropdown.
                            if (focusedEntryId != null || focusedEntryValue != null) {
                                focusedEntryId = null
                                focusedEntryValue = null
                                initialEntryValue = null
                                initialEntryValue = null
                            }
                            incrementsFrequencyMenuShown.value = true
                        }
                    }

                    // Menu positions map to frequencies by index plus one (0 to 1, 1 to 2), any
                    // other index becomes 3, and the menu closes after every choice.
                    SLDropdownMenu(
                        modifier = Modifier.padding(start = 16.dp),
                        showIcon = false,
                        menuItems = listOf(
                            stringResource(R.string.after_one_workout),
                            stringResource(R.string.after_two_workouts),
                            stringResource(R.string.after_three_workouts),
                        ),
                        expanded = incrementsFrequencyMenuShown.value,
                        updateMenuExpandStatus = {
                            incrementsFrequencyMenuShown.value = true
                        },
                        onDismissMenuView = {
                            incrementsFrequencyMenuShown.value = false
                        },
                        onMenuItemClick = {
                        when(it) {
                            0 -> { viewModel.onIncrementFrequencyChanged(1) }
                            1 -> { viewModel.onIncrementFrequencyChanged(2) }
                            else -> { viewModel.onIncrementFrequencyChanged(3) }
                        }
                        incrementsFrequencyMenuShown.value = false
                    })

                    // The summary takes the same pair and frequency as the fields above, so it
                    // redraws with them.
                    IncrementsDisclaimer(increments.second, increments.first, incrementFrequency)
                }
            }

            Spacer(modifier = Modifier.height(24.dp))
            // Same pattern as the overload switch: any edit is cleared before the new state is
            // forwarded.
            SL_TextField_EditExercise_WithSwitch2(
                title = stringResource(id = R.string.deload),
                subtitle = stringResource(id = R.string.deload_desc),
                checked = deloadActive.value,
                onClick = {}
            ) {
                if (focusedEntryId != null || focusedEntryValue != null) {
                    focusedEntryId = null
                    focusedEntryValue = null
                    initialEntryValue = null
                }
                viewModel.onDeloadActiveToggled(it)
            }

            // The deload settings and their menu flags exist only while deload is on, so both
            // menus start closed each time it is enabled.
            if (deloadActive.value) {
                val deloadPercentageMenuShown = remember {
                    mutableStateOf(false)
                }

                // The percentage is shown through the x_percent string resource, the same format
                // the deload summary uses.
                SL_TextField_EditExercise_NonEditable(
                    label = stringResource(R.string.percentage),
                    value = stringResource(R.string.x_percent, "$deloadPercentage"),
                    isDestructive = false
                ) {
                    if (!isUserPro.value) {
                        goProPressed()
                    } else {
                        if (focusedEntryId != null || focusedEntryValue != null) {
                            focusedEntryId = null
                            focusedEntryValue = null
                            initialEntryValue = null
                        }

                        deloadPercentageMenuShown.value = true
                    }
                }

                // The labels are literal, and position i sends 5 × (i + 1): index 2 sends 15, and
                // 4 or anything else sends 25.
                SLDropdownMenu(
                    modifier = Modifier.padding(start = 16.dp),
                    showIcon = false,
                    menuItems = listOf(
                        "5%",
                        "10%",
                        "15%",
                        "20%",
                        "25%"
                    ),
                    expanded = deloadPercentageMenuShown.value,
                    updateMenuExpandStatus = {
                        deloadPercentageMenuShown.value = true
                    },
                    onDismissMenuView = {
                        deloadPercentageMenuShown.value = false
                    },
                    onMenuItemClick = {
                    when(it) {
                        0 -> { viewModel.onDeloadPercentageChanged(5) }
                        1 -> { viewModel.onDeloadPercentageChanged(10) }
                        2 -> { viewModel.onDeloadPercentageChanged(15) }
                        3 -> { viewModel.onDeloadPercentageChanged(20) }
                        else -> { viewModel.onDeloadPercentageChanged(25) }
                    }
                    deloadPercentageMenuShown.value = false
                })

                val deloadFrequencyMenuShown = remember {
                    mutableStateOf(false)
                }

                // Same label mapping as the overload frequency: 1, 2, or three workouts for any
                // other value.
                SL_TextField_EditExercise_NonEditable(
                    label = stringResource(R.string.when_to_decrease),
                    value = when(deloadFrequency.value) {
                        1 -> stringResource(id = R.string.after_one_workout)
                        2 -> stringResource(id = R.string.after_two_workouts)
                        else -> stringResource(id = R.string.after_three_workouts)
                    }, isDestructive = false
                ) {
                    if (!isUserPro.value) {
                        goProPressed()
                    } else {
                        if (focusedEntryId != null || focusedEntryValue != null) {
                            focusedEntryId = null
                            focusedEntryValue = null
                            initialEntryValue = null
                        }
                        deloadFrequencyMenuShown.value = true
                    }
                }

                // Same index-to-frequency mapping as the overload menu, but the result goes to
                // onDeloadFrequencyChanged.
                SLDropdownMenu(
                    modifier = Modifier.padding(start = 16.dp),
                    showIcon = false,
                    menuItems = listOf(
                        stringResource(R.string.after_one_workout),
                        stringResource(R.string.after_two_workouts),
                        stringResource(R.string.after_three_workouts),
                    ),
                    expanded = deloadFrequencyMenuShown.value,
                    updateMenuExpandStatus = {
                        deloadFrequencyMenuShown.value = true
                    },
                    onDismissMenuView = {
                        deloadFrequencyMenuShown.value = false
                    },
                    onMenuItemClick = {
                    when(it) {
                        0 -> { viewModel.onDeloadFrequencyChanged(1) }
                        1 -> { viewModel.onDeloadFrequencyChanged(2) }
                        else -> { viewModel.onDeloadFrequencyChanged(3) }
                    }
                    deloadFrequencyMenuShown.value = false
                })

                // The summary takes the collected percentage and frequency, so a menu choice
                // updates it after the view model emits.
                DeloadDisclaimer(deloadPercentage, deloadFrequency.value)
            }

            // Separates the per-exercise settings from the action that affects every exercise.
            Spacer(modifier = Modifier.height(12.dp))
            SLHorizontalLine()
            Spacer(modifier = Modifier.height(12.dp))

            // Declared outside both if blocks, so the dialog survives toggling either switch.
            val applyToAllExercisesDialogShown = remember {
                mutableStateOf(false)
            }

            // This row has no value text, and a tap opens the confirmation dialog whether or not
            // the user is pro.
            SL_TextField_EditExercise_NonEditable(
                label = stringResource(R.string.apply_to_all_exercises),
                value = null,
                isDestructive = true
            ) {
                applyToAllExercisesDialogShown.value = true
            }

            if (applyToAllExercisesDialogShown.value) {
                // Confirming calls the view model, closes the dialog and shows a short "applying"
                // toast in that order, while cancelling only closes the dialog.
                SLAlertDialog(
                    title = stringResource(id = R.string.apply_to_all_exercises),
                    message = stringResource(id = R.string.apply_increments_message),
                    confirmText = stringResource(id = R.string.apply),
                    dismissText = stringResource(id = R.string.cancel),
                    {
                        viewModel.onApplyToAllExercisesPressed()
                        applyToAllExercisesDialogShown.value = false
                        Toast.makeText(context, context.getString(R.string.applying), Toast.LENGTH_SHORT).show()
                    }
                ) {
                    applyToAllExercisesDialogShown.value = false
                }
            }
        }

        // Gives the keyboard a non-null value; this is only read while one of the two ids below is
        // focused.
        val usedEntryValue = focusedEntryValue ?: TextFieldValue("")

        // The keyboard type follows the increment's unit: KILOGRAMS gives the kg keyboard, and any
        // other unit, or a missing pair, gives the lb one.
        if (focusedEntryId == "increments_weight") {
            // Each keystroke stores the new text for display and sends the parsed number at once;
            // onDone clears all three focus values, which removes the keyboard.
            SL_CustomKeyboard(
                type = when {
                    exerciseIncrement.value?.second?.unit == Weight.Unit.KILOGRAMS -> {
                        CustomKeyboardType.WEIGHT_KG
                    }
                    else -> CustomKeyboardType.WEIGHT_LB
                },
                value = usedEntryValue,
                onValueChange = {
                    focusedEntryValue = it
                    val weight = it.text.toLocaleDouble()
                    viewModel.onIncrementChanged(
                        if (weight == 0.0) {
                            // A parse of 0.0 is never sent as typed. The value captured when
                            // editing began goes instead, or 0.0 if none was captured, so starting
                            // from "2.5" and typing "0" shows "0" but still sends 2.5.
                            initialEntryValue?.text?.toLocaleDouble() ?: 0.0
                        } else weight
                    )
                },
                onDone = {
                    focusedEntryValue = null
                    focusedEntryId = null
                    initialEntryValue = null
                }
            )
        } else if (focusedEntryId == "increments_duration") {
            // Duration increments use the integer keyboard with the same per-keystroke update and
            // the same onDone reset as the weight branch.
            SL_CustomKeyboard(
                type = CustomKeyboardType.INT_VAL,
                value = usedEntryValue,
                onValueChange = {
                    focusedEntryValue = it
                    val duration = it.text.toLocaleDouble()
                    viewModel.onIncrementChanged(
                        if (duration == 0.0) {
                            // Same zero fallback as for weight: starting from "30" and typing "0"
                            // still sends 30.0.
                            initialEntryValue?.text?.toLocaleDouble() ?: 0.0
                        } else duration
                    )
                },
                onDone = {
                    focusedEntryValue = null
                    focusedEntryId = null
                    initialEntryValue = null
                }
            )
        }
    }
}

/**
 * Builds the caption from increment_disclaimer, filled with the amount and a phrase for the
 * frequency. A WEIGHT amount is localized with its unit, while other types truncate the value to
 * an Int and add "sec", so 30.7 reads "30sec".
 */
@Composable
private fun IncrementsDisclaimer(weight: Weight, type: EditExerciseViewModel2.IncrementType, frequency: Int) {
    val context = LocalContext.current
    // Modifier order matters here: the first padding is a margin outside the background and
    // border, and the last padding insets the text inside them.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp)
            .background(color = disclaimerBackgroundColor, MaterialTheme.shapes.small)
            .border(width = 1.dp, color = borderUnselectedColor, MaterialTheme.shapes.small)
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.increment_disclaimer, if (type == EditExerciseViewModel2.IncrementType.WEIGHT) weight.toLocalizedString(context) else "${weight.value.toInt()}sec", when(frequency) {
                1 -> stringResource(id = R.string.last_time)
                2 -> stringResource(id = R.string.last_two_times)
                else -> stringResource(id = R.string.last_three_times)
            }),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Formats the percentage through x_percent first, then places it with a frequency phrase into
 * deload_disclaimer.
 */
@Composable
private fun DeloadDisclaimer(percentage: Int, frequency: Int) {
    // Same margin, background, border and inner padding order as the increments summary, so the
    // two boxes match.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 8.dp)
            .background(disclaimerBackgroundColor, MaterialTheme.shapes.small)
            .border(1.dp, borderUnselectedColor, MaterialTheme.shapes.small)
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.deload_disclaimer, stringResource(R.string.x_percent, "$percentage"), when(frequency) {
                1 -> stringResource(id = R.string.last_time)
                2 -> stringResource(id = R.string.last_two_times)
                else -> stringResource(id = R.string.last_three_times)
            }),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            style = MaterialTheme.typography.caption
        )
    }
}
