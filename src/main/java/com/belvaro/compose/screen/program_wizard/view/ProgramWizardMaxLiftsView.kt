/*
 * Shows an editor for the best-lift reps, weight and RPE of every weight-goal exercise and hands
 * the edited list back when the user leaves. The nested parameter lists are flattened once into a
 * local working list, and every edit replaces one element of that list by its flat index. Tapping
 * a reps or weight field records which field and row are being edited, and a custom on-screen
 * keyboard below the list then writes each keystroke straight into the working list. Tapping the
 * RPE cell opens a dialog that writes its result the same way, and back or the toolbar arrow
 * returns the flat list.
 */
package com.belvaro.compose.screen.program_wizard.view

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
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
import com.belvaro.compose.R
import com.belvaro.compose.branding.BorderUnselectedColor
import com.belvaro.compose.ui.SLRPEDialog
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_MaxLifts
import com.belvaro.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.compose.ui3.keyboard.SL_CustomKeyboard
import com.belvaro.compose.ui3.text_field.SL_TextField_NoKeyboard
import com.belvaro.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit

/**
 * Edit state lives in plain remembered variables, and every callback (keyboard, dialog, back)
 * reads them at the moment it runs. The caller gets back a single flattened list, so the original
 * grouping into inner lists is not returned.
 */
@Composable
fun ProgramWizardMaxLiftsView(
    weightUnit: Weight.Unit,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    onBackPressed: (List<ExerciseGeneratorParams>) -> Unit,
) {
    // Only this flag uses rememberSaveable, but the dialog below is shown only while
    // focusedEntryIndex is also non-null.
    var isRpeDialogShowing by rememberSaveable { mutableStateOf(false) }
    // Either "reps", "weight" or null, and it picks which keyboard is shown. It is combined with
    // focusedEntryIndex to form the key that a row compares against.
    var focusedEntryId by remember { mutableStateOf<String?>(null) }
    var focusedEntryIndex by remember { mutableStateOf<Int?>(null) }
    // Text of the field when it gained focus. Keyboard handlers fall back to it when the typed
    // text yields no usable number, such as after the field is cleared.
    var initialEntryValue by remember { mutableStateOf<TextFieldValue?>(null) }
    // Live text and cursor of the field being edited; the keyboard edits this value and the
    // matching row displays it.
    var focusedEntryValue by remember { mutableStateOf<TextFieldValue?>(null) }
    // remember has no key here, so the list is flattened only on first composition; later changes
    // to exerciseGeneratorParams are not picked up while this composable stays in the tree.
    var cachedGeneratorParams by remember { mutableStateOf(exerciseGeneratorParams.flatten()) }
    val focusManager = LocalFocusManager.current
    // A single requester is attached to every text field in every row.
    val focusRequester = remember { FocusRequester() }

    // The first back press only ends editing: it hides the keyboard by nulling the id and clears
    // focus. Only a press with nothing being edited returns the list. focusedEntryIndex is left as
    // is, which is harmless because the id is null.
    BackHandler {
        if (focusedEntryId != null || focusedEntryValue != null) {
            focusedEntryId = null
            focusedEntryValue = null
            initialEntryValue = null
            focusManager.clearFocus()
        } else {
            // Edits were already written into cachedGeneratorParams on each keystroke, so this
            // list already holds them.
            onBackPressed(cachedGeneratorParams)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Unlike the system back button, the toolbar arrow returns immediately even while a field
        // is being edited.
        SLToolbar(
            title = stringResource(id = R.string.max_lifts),
            backButton = true,
            backButtonImage = painterResource(id = R.drawable.icon_back),
            onBackClicked = {
                onBackPressed(cachedGeneratorParams)
            },
        )
        // weight(1f) gives the scrolling list all height left after the toolbar, so the keyboard
        // below stays pinned at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1.0f, fill = true)
                .verticalScroll(
                    state = rememberScrollState(),
                ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            SL_Disclaimer_MaxLifts(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth(1f),
            )
            // index is the position in the flattened list, not among the visible rows. Non-weight
            // exercises are skipped but keep their positions, so the callbacks can write back to
            // cachedGeneratorParams[index] directly.
            cachedGeneratorParams.forEachIndexed { index, exerciseGeneratorParams ->
                if (exerciseGeneratorParams.exerciseGoalType == Exercise.GoalType.WEIGHT) {
                    // String-plus on nullable values concatenates "null", so with nothing focused
                    // the key is "nullnull", and after an RPE tap it is like "null2". Neither
                    // matches any "reps<n>" or "weight<n>", so every row shows its stored values.
                    SL_MaxLift_EntryField(
                        index = index,
                        unit = weightUnit,
                        params = exerciseGeneratorParams,
                        // Field id followed by the row index, e.g. "reps2"
                        focusedFieldId = focusedEntryId + focusedEntryIndex,
                        focusedEntryValue = focusedEntryValue,
                        focusRequester = focusRequester,
                        onRepsFocused = { initialValue ->
                            focusedEntryValue = TextFieldValue(
                                text = initialValue,
                                selection = TextRange(initialValue.length),
                            )
                            initialEntryValue = TextFieldValue(
                                text = initialValue,
                                selection = TextRange(initialValue.length),
                            )
                            focusedEntryId = "reps"
                            focusedEntryIndex = index
                        },
                        onWeightFocused = { initialValue ->
                            focusedEntryValue = TextFieldValue(
                                text = initialValue,
                                selection = TextRange(initialValue.length),
                            )
                            initialEntryValue = TextFieldValue(
                                text = initialValue,
                                selection = TextRange(initialValue.length),
                            )
                            focusedEntryId = "weight"
                            focusedEntryIndex = index
                        },
                        onRpePressed = {
                            focusedEntryId = null
                            focusedEntryValue = null
                            initialEntryValue = null
                            focusManager.clearFocus()
                            focusedEntryIndex = index
                            isRpeDialogShowing = true
                        },
                    )
                }
            }
        }
        // With no field focused, the keyboards below are not composed at all, so this empty value
        // is only a type fallback.
        val entryValue = focusedEntryValue ?: TextFieldValue("")
        // There is no else branch: when the id is null, no keyboard is shown.
        when (focusedEntryId) {
            "reps" -> {
                // Every key press updates the displayed text and rewrites bestLiftReps at once;
                // commit only ends editing. For example, with initial "5", clearing the field
                // stores 5 (the initial value) while the field shows empty, and then typing "8"
                // stores 8. If neither parses, 0 is stored.
                SL_CustomKeyboard(
                    modifier = Modifier
                        .fillMaxWidth(),
                    type = CustomKeyboardType.INT_VAL,
                    customKeyboard = entryValue,
                    onValueChange = { value ->
                        focusedEntryValue = value
                        val intValue = value.text.toIntOrNull()
                            ?: initialEntryValue?.text?.toIntOrNull()
                            ?: 0
                        val indexMut = focusedEntryIndex
                        if (indexMut != null) {
                            // Copying to a new list and reassigning the state, rather than
                            // mutating in place, is what lets Compose see the change and recompose
                            // the rows.
                            val liftsMut = cachedGeneratorParams.toMutableList()
                            val params = liftsMut[indexMut]
                            liftsMut.removeAt(indexMut)
                            liftsMut.add(
                                indexMut,
                                params.copy(
                                    bestLiftReps = intValue,
                                ),
                            )
                            cachedGeneratorParams = liftsMut
                        }
                    },
                    onCommitPressed = {
                        focusedEntryValue = null
                        focusedEntryId = null
                        initialEntryValue = null
                        focusManager.clearFocus()
                    },
                )
            }

            "weight" -> {
                // The keyboard variant follows the display unit, so the entry matches the unit
                // shown in the column header.
                SL_CustomKeyboard(
                    type = if (weightUnit == Weight.Unit.KILOGRAMS) CustomKeyboardType.WEIGHT_KG
                    else CustomKeyboardType.WEIGHT_LB,
                    customKeyboard = entryValue,
                    onValueChange = { value ->
                        focusedEntryValue = value
                        var doubleValue = value.text.toLocaleDouble()
                        if (doubleValue == 0.0) {
                            // A parse result of 0.0 counts as no entry, so a weight of 0 cannot be
                            // stored from a nonzero start. For example, with initial "100", a
                            // value that parses to 0.0 stores 100 instead.
                            doubleValue = initialEntryValue?.text?.toLocaleDouble() ?: 0.0
                        }
                        val indexMut = focusedEntryIndex
                        if (indexMut != null) {
                            val liftsMut = cachedGeneratorParams.toMutableList()
                            val params = liftsMut[indexMut]
                            // Only the amount is replaced; the rest of the stored Weight,
                            // including its unit, is kept as it was.
                            val modifiedParams = params.copy(
                                bestLiftWeight = params.bestLiftWeight.copy(
                                    amount = doubleValue,
                                ),
                            )
                            liftsMut.removeAt(indexMut)
                            liftsMut.add(indexMut, modifiedParams)
                            cachedGeneratorParams = liftsMut
                        }
                    },
                    onCommitPressed = {
                        focusedEntryValue = null
                        focusedEntryId = null
                        initialEntryValue = null
                        focusManager.clearFocus()
                    },
                )
            }
        }

        // The delegated state variable cannot be smart-cast, so it is copied to a local before
        // being used as an index.
        val _focusedEntryIndex = focusedEntryIndex
        if (isRpeDialogShowing && _focusedEntryIndex != null) {
            // The dialog opens on the row's current RPE, so cancelling or finishing unchanged
            // leaves the value intact.
            val exerciseRpe = cachedGeneratorParams[_focusedEntryIndex].bestLiftRpe
            SLRPEDialog(
                initialValue = exerciseRpe,
                onFinishPressed = { rpe ->
                    val indexMut = focusedEntryIndex
                    if (indexMut != null) {
                        val liftsMut = cachedGeneratorParams.toMutableList()
                        val params = liftsMut[indexMut].copy(
                            bestLiftRpe = rpe,
                        )
                        liftsMut.removeAt(indexMut)
                        liftsMut.add(indexMut, params)
                        cachedGeneratorParams = liftsMut
                    }
                    isRpeDialogShowing = false
                },
                onCancelPressed = {
                    isRpeDialogShowing = false
                },
            )
        }
    }
}

/**
 * Draws one bordered card for a row: the exercise name, a header row of labels, and a row with
 * reps and weight fields that open the custom keyboard instead of the system one, plus a tappable
 * RPE value. It holds no state and reports focus and RPE taps to its caller.
 */
@Composable
private fun SL_MaxLift_EntryField(
    index: Int,
    unit: Weight.Unit,
    params: ExerciseGeneratorParams,
    focusedFieldId: String? = null,
    focusedEntryValue: TextFieldValue? = null,
    focusRequester: FocusRequester,
    onRepsFocused: (String) -> Unit,
    onWeightFocused: (String) -> Unit,
    onRpePressed: () -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                1.dp,
                BorderUnselectedColor,
                RoundedCornerShape(16.dp),
            )
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = params.exerciseName,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 4.dp),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The three labels and the three value cells below all use weight(1f), so each label
            // lines up over its value in equal thirds.
            Text(
                text = "reps",
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
                modifier = Modifier
                    .weight(1f, true),

                )
            Text(
                text = unit.abbreviation,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
                modifier = Modifier
                    .weight(1f, true),

                )
            Text(
                text = "RPE",
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
                modifier = Modifier
                    .weight(1f, true),

                )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The field shows the live editing text only when the parent's key equals "reps" plus
            // this row's index. For example, on row 2 it matches "reps2"; any other row shows
            // bestLiftReps from the stored params.
            SL_TextField_NoKeyboard(
                modifier = Modifier
                    .weight(1f, true)
                    .focusRequester(focusRequester),
                value = if (focusedFieldId == "reps$index" && focusedEntryValue != null) {
                    focusedEntryValue
                } else {
                    TextFieldValue(
                        text = params.bestLiftReps.toString(),
                    )
                },
                textStyle = MaterialTheme.typography.caption.copy(
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    textAlign = TextAlign.Center,
                ),
                alignment = TextAlign.Center,
                onFocusChange = { focused ->
                    if (focused) {
                        // The stored value passed here becomes both the editing text and the
                        // fallback value in the parent.
                        onRepsFocused.invoke(params.bestLiftReps.toString())
                    }
                },
            )
            SL_TextField_NoKeyboard(
                modifier = Modifier
                    .weight(1f, true)
                    .focusRequester(focusRequester),
                value = if (focusedFieldId == "weight$index" && focusedEntryValue != null) {
                    focusedEntryValue
                } else {
                    // Formatted with the same call as in the focus handler below, so the text does
                    // not change when the field gains focus.
                    TextFieldValue(
                        text = params.bestLiftWeight.toLocalizedStringWithoutUnit(
                            context = context,
                            screen = 3,
                        ),
                    )
                },
                textStyle = MaterialTheme.typography.caption.copy(
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    textAlign = TextAlign.Center,
                ),
                alignment = TextAlign.Center,
                onFocusChange = { focused ->
                    if (focused) {
                        // Passes the stored weight text to the parent, which uses it both as the
                        // editing value and as the fallback for a zero parse.
                        onWeightFocused.invoke(
                            params.bestLiftWeight.toLocalizedStringWithoutUnit(
                                context = context,
                                screen = 3,
                            ),
                        )
                    }
                },
            )
            // Shows RPE rounded to one decimal; tapping it ends any field editing in the parent
            // and opens the RPE dialog for this row.
            Text(
                text = params.bestLiftRpe.numericalValue.toStringReduced(decimals = 1),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
                modifier = Modifier
                    .weight(1f, true)
                    .clickable { onRpePressed.invoke() },
            )
        }
    }
}
