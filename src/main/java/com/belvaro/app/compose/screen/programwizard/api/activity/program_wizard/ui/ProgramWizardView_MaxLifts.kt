/*
 * Shows an editable list of best lifts (reps, weight and RPE) for the weight-goal exercises among
 * the given parameters, and hands back the edited, flattened list when the user leaves. The main
 * screen keeps one flat copy of the parameters as state. Each WEIGHT row is drawn by
 * SL_MaxLift_EntryField. Focusing a reps or weight field records which field and row are being
 * edited, which opens the matching custom keyboard; every keystroke then writes a new value into
 * that row. Tapping the RPE cell opens a dialog that writes the chosen RPE into the row the same
 * way.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.belvaro.app.R
import com.belvaro.app.compose.branding.BorderUnselectedColor
import com.belvaro.app.compose.ui.SLRPEDialog
import com.belvaro.app.compose.ui.SLToolbar
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_MaxLifts
import com.belvaro.app.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.app.compose.ui3.keyboard.SL_CustomKeyboard
import com.belvaro.app.compose.ui3.text_field.SL_TextField_NoKeyboard
import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit

/**
 * The incoming nested list is flattened once into saveable state, so later changes to
 * exerciseGeneratorParams are not picked up, and the caller gets a flat list back rather than the
 * nested shape.
 */
@Composable
fun ProgramWizardView_MaxLifts(
    weightUnit: Weight.Unit,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    onBackPressed: (updatedExerciseParams: List<ExerciseGeneratorParams>) -> Unit,
) {
    // The dialog flag, its row index and the edited params survive configuration changes; the
    // selected field and text values are plain remembered state and reset.
    val showDialog = rememberSaveable { mutableStateOf(false) }
    // Holds "reps", "weight" or null; a non-null value is what shows a keyboard at the bottom of
    // the screen.
    val selected = remember { mutableStateOf<String?>(null) }
    // Index into the flattened list, not into the visible rows; clearEntry leaves it set, so it
    // also tells the RPE dialog which row it edits.
    val selectedIndex = rememberSaveable { mutableStateOf<Int?>(null) }
    // Text of the field when editing began, used as the fallback whenever the typed text parses to
    // zero.
    val originalValue = remember { mutableStateOf<TextFieldValue?>(null) }
    val value = remember { mutableStateOf<TextFieldValue?>(null) }
    val exerciseParams = rememberSaveable { mutableStateOf(exerciseGeneratorParams.flatten()) }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    // Drops the field being edited: the keyboard closes and no row is selected for typing.
    fun clearEntry() {
        selected.value = null
        value.value = null
        originalValue.value = null
        focusManager.clearFocus()
    }

    BackHandler {
        // While a field is being edited, system back only closes the keyboard; a second back press
        // then returns the list.
        if (selected.value == null && value.value == null) {
            onBackPressed(exerciseParams.value)
        } else {
            clearEntry()
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // The toolbar back arrow returns the current list at once, even while a field is open,
        // because every keystroke has already been written into exerciseParams.
        SLToolbar(
            title = stringResource(id = R.string.max_lifts),
            isBackEnabled = true,
            backIcon = painterResource(id = R.drawable.icon_back),
            onBackPressed = {
                onBackPressed(exerciseParams.value)
            }
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            SL_Disclaimer_MaxLifts(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )

            // forEachIndexed runs over every entry, including rows that are not drawn, so index
            // matches exerciseParams. The key passed down joins the field name and row index, for
            // example "reps" and 3 give "reps3"; with nothing selected it becomes the text
            // "nullnull", which matches no row.
            exerciseParams.value.forEachIndexed { index, params ->
                if (params.exerciseGoalType == Exercise.GoalType.WEIGHT) {
                    // best lift row
                    SL_MaxLift_EntryField(
                        index = index,
                        unit = weightUnit,
                        params = params,
                        selectedKey = selected.value + "" + selectedIndex.value,
                        fieldValue = value.value,
                        requester = focusRequester,
                        onRepsChange = {
                            value.value = TextFieldValue(it, TextRange(it.length))
                            originalValue.value = TextFieldValue(it, TextRange(it.length))
                            selected.value = "reps"
                            selectedIndex.value = index
                        },
                        onWeightChange = {
                            value.value = TextFieldValue(it, TextRange(it.length))
                            originalValue.value = TextFieldValue(it, TextRange(it.length))
                            selected.value = "weight"
                            selectedIndex.value = index
                        },
                        onSelect = {
                            // rpe dialog
                            clearEntry()
                            selectedIndex.value = index
                            showDialog.value = true
                        }
                    )
                }
            }
        }

        // Which keyboard appears follows the field name set by the focus callbacks; any other
        // value, including null, shows no keyboard.
        when (selected.value) {
            "reps" -> {
                // reps
                SL_CustomKeyboard(
                    modifier = Modifier.fillMaxWidth(),
                    type = CustomKeyboardType.INT_VAL,
                    focusedTextFieldInitialValue = value.value
                        ?: TextFieldValue(""),
                    onTextFieldValueChanged = {
                        value.value = it
                        var reps = it.text.toIntOrNull() ?: 0
                        if (reps == 0) {
                            // Empty, unparsable or "0" input keeps the reps from when editing
                            // began. For example, original "5" and the user deletes to "" or types
                            // "0": the field shows what was typed, but bestLiftReps stays 5.
                            reps = originalValue.value?.text?.toIntOrNull() ?: 0
                        }

                        selectedIndex.value?.let { index ->
                            val updated = exerciseParams.value.toMutableList()
                            // The row is replaced with an edited copy and a new list is assigned,
                            // so the state change triggers recomposition; changing the old list in
                            // place would not.
                            val editedParams = updated[index]
                                .copy(bestLiftReps = reps)
                            updated.removeAt(index)
                            updated.add(index, editedParams)

                            exerciseParams.value = updated
                        }
                    },
                    onAction1 = { clearEntry() },
                )
            }
            "weight" -> {
                // weight
                SL_CustomKeyboard(
                    type = if (weightUnit == Weight.Unit.KILOGRAMS) {
                        // Any unit other than KILOGRAMS gets the pound keyboard.
                        CustomKeyboardType.WEIGHT_KG
                    } else {
                        CustomKeyboardType.WEIGHT_LB
                    },
                    focusedTextFieldInitialValue = value.value
                        ?: TextFieldValue(""),
                    onTextFieldValueChanged = {
                        value.value = it
                        var weight = it.text.toLocaleDouble()
                        if (weight == 0.0) {
                            // Same fallback as for reps: a zero result restores the weight shown
                            // when the field gained focus, so clearing the text never stores 0.0.
                            weight = originalValue.value?.text?.toLocaleDouble() ?: 0.0
                        }

                        selectedIndex.value?.let { index ->
                            val updated = exerciseParams.value.toMutableList()
                            // Only the numeric value of bestLiftWeight is replaced; its other
                            // properties are carried over by copy.
                            val editedParams = updated[index]
                                .run {
                                    copy(
                                        bestLiftWeight = bestLiftWeight.copy(value = weight)
                                    )
                                }
                            updated.removeAt(index)
                            updated.add(index, editedParams)

                            exerciseParams.value = updated
                        }
                    },
                    onAction1 = { clearEntry() }
                )
            }
        }

        // The dialog needs both a row index and the flag. selectedIndex also stays set after
        // keyboard editing, so showDialog alone decides whether it appears.
        selectedIndex.value?.let { selectedIndex ->
            val params = exerciseParams.value[selectedIndex]
            if (showDialog.value) {
                // The dialog opens on the row's current RPE, and choosing a value replaces that
                // row's bestLiftRpe in a new list before closing. Dismissing closes it without a
                // change.
                SLRPEDialog(
                    current = params.bestLiftRpe,
                    onSelected = { rpe ->
                        selectedIndex.let { index ->
                            val updatedParams = exerciseParams.value.toMutableList()
                            // index here is the row captured by the surrounding let, not the live
                            // selectedIndex state.
                            val updatedUserParams = updatedParams[index]
                                .copy(bestLiftRpe = rpe)
                            updatedParams.removeAt(index)
                            updatedParams.add(index, updatedUserParams)

                            exerciseParams.value = updatedParams
                        }

                        showDialog.value = false
                    },
                    onDismiss = { showDialog.value = false }
                )
            }
        }
    }
}

/**
 * Draws one exercise card: the name, a header row, and a row with reps, weight and RPE cells under
 * matching columns. Editing state stays with the caller. The card only reports which field gained
 * focus, together with that field's current text, or reports a tap on RPE.
 */
@Composable
private fun SL_MaxLift_EntryField(
    index: Int,
    unit: Weight.Unit,
    params: ExerciseGeneratorParams,
    selectedKey: String? = null,
    fieldValue: TextFieldValue? = null,
    requester: FocusRequester,
    onRepsChange: (currentReps: String) -> Unit,
    onWeightChange: (currentWeight: String) -> Unit,
    onSelect: () -> Unit,
) {
    // Needed by toLocalizedStringWithoutUnit to format the weight.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .border(1.dp, BorderUnselectedColor, RoundedCornerShape(16.dp))
            .padding(vertical = 8.dp)
    ) {
        Text(
            text = params.exerciseName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 4.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1
        )

        // The three header cells and the three value cells below share weight(1f), so each label
        // sits above its value.
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = "reps",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )

            Text(
                text = unit.abbreviation,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )

            Text(
                text = "RPE",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // reps
            SL_TextField_NoKeyboard(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(requester),
                value = if (selectedKey == "reps$index" && fieldValue != null) {
                    // The live keyboard text is shown only when this exact field of this exact row
                    // is selected; every other field shows the stored value.
                    fieldValue
                } else {
                    // When not being edited, the field shows the stored reps, which the keyboard
                    // handler has already updated, so an edit stays visible after the keyboard
                    // closes.
                    TextFieldValue(params.bestLiftReps.toString())
                },
                onFocusChanged = {
                    if (it) {
                        // Gaining focus starts an edit with the stored reps as both the shown text
                        // and the fallback value, with the cursor placed at the end by the caller.
                        onRepsChange(params.bestLiftReps.toString())
                    }
                },
                textStyle = MaterialTheme.typography.caption.copy(
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    textAlign = TextAlign.Center
                ),
                textAlign = TextAlign.Center,
            )

            // weight
            SL_TextField_NoKeyboard(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(requester),
                value = if (selectedKey == "weight$index" && fieldValue != null) {
                    fieldValue
                } else {
                    // Formatted with the same call and arguments as in the focus callback, so the
                    // keyboard starts from exactly the text that was on screen.
                    TextFieldValue(
                        toLocalizedStringWithoutUnit(
                            params.bestLiftWeight,
                            context,
                            3,
                        )
                    )
                },
                onFocusChanged = {
                    if (it) {
                        // Passes the displayed weight text up, so the caller's fallback parse uses
                        // the same formatting the user saw.
                        onWeightChange(toLocalizedStringWithoutUnit(params.bestLiftWeight, context, 3))
                    }
                },
                textStyle = MaterialTheme.typography.caption.copy(
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    textAlign = TextAlign.Center
                ),
                textAlign = TextAlign.Center,
            )

            // rpe
            Text(
                text = params.bestLiftRpe.numericalValue.toStringReduced(1),
                modifier = Modifier
                    .weight(1f)
                    .clickable {
                        // Opening the RPE dialog first closes any open keyboard in the caller, so
                        // a keyboard and the dialog are never shown together.
                        onSelect()
                    },
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
