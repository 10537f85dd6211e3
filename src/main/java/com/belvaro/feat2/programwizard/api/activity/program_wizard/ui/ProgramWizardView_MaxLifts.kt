/*
 * Shows one editable card of best-lift reps, weight and RPE for each weight-goal exercise, and
 * returns the edited list when the user leaves. The main composable keeps a local copy of the
 * flattened params and tracks which field and which row are focused. Each card reports focus
 * changes and RPE taps upward. The screen then shows its own keyboard or an RPE dialog, and their
 * input replaces one element of the copy by index. A field shows the live edited text only while
 * the screen's focus id matches that field and row; otherwise it shows the stored value.
 */
package com.belvaro.feat2.programwizard.api.activity.program_wizard.ui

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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import com.belvaro.compose.branding.borderUnselectedColor
import com.belvaro.compose.ui.SLRPEDialog
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_MaxLifts
import com.belvaro.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.compose.ui3.keyboard.SL_CustomKeyboard
import com.belvaro.compose.ui3.text_field.SL_TextField_NoKeyboard
import com.belvaro.core2.api.program_generator.ExerciseGeneratorParams
import com.belvaro.core2.api.program_generator.ExerciseRpe
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit

/**
 * Holds all edit state for the screen. The nested input lists are flattened once into a single
 * list that is edited by index. That list goes to onBackPressed from either the system back
 * gesture or the toolbar arrow.
 */
@Composable
fun ProgramWizardView_MaxLifts(
    weightUnit: Weight.Unit,
    exerciseGeneratorParams: List<List<ExerciseGeneratorParams>>,
    onBackPressed: (cleanedExerciseGeneratorParams: List<ExerciseGeneratorParams>) -> Unit,
) {
    // Saved across recreation, unlike focusedEntryIndex. After recreation the dialog stays hidden
    // until an index is set again, because the dialog check below needs both.
    var isRpeDialogShowing by rememberSaveable { mutableStateOf(false) }
    // Holds "reps", "weight" or null. It picks which keyboard is shown and, joined with
    // focusedEntryIndex, which field displays focusedEntryValue.
    var focusedEntryId: String? by remember { mutableStateOf(null) }
    // Index into the flattened cachedGeneratorParams, not into the visible rows. It is kept when
    // focus is cleared and is reused by the RPE dialog.
    var focusedEntryIndex: Int? by remember { mutableStateOf(null) }
    // Text of the field at the moment it gained focus; used as the fallback whenever the typed
    // text parses to zero.
    var initialEntryValue: TextFieldValue? by remember { mutableStateOf(null) }
    var focusedEntryValue: TextFieldValue? by remember { mutableStateOf(null) }
    // Seeded once from the parameter; remember has no key, so later changes to
    // exerciseGeneratorParams are not picked up. Each edit assigns a new list, so the state change
    // triggers recomposition.
    var cachedGeneratorParams: List<ExerciseGeneratorParams> by remember {
        mutableStateOf(exerciseGeneratorParams.flatten())
    }

    val focusManager = LocalFocusManager.current
    val requester = remember { FocusRequester() }

    BackHandler(enabled = true) {
        // Both must be null to leave. An open field or keyboard is closed first, so backing out
        // takes two presses while editing, and focusedEntryIndex is left unchanged.
        if (focusedEntryId == null && focusedEntryValue == null) {
            onBackPressed(cachedGeneratorParams)
        } else {
            focusedEntryId = null
            focusedEntryValue = null
            initialEntryValue = null
            // Clearing focus drops the highlight from the text field as well as removing the
            // keyboard, which disappears because focusedEntryId is null.
            focusManager.clearFocus()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The toolbar arrow skips the two-step rule above and returns the current copy even while
        // a field is open.
        SLToolbar(
            title = stringResource(R.string.max_lifts),
            canNavigateBack = true,
            navigateUpIconPainter = painterResource(R.drawable.icon_back),
            onBackPressed = {
                onBackPressed(cachedGeneratorParams)
            }
        )

        // Takes the remaining height so the keyboard below stays pinned at the bottom, and scrolls
        // when the cards overflow.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {

            SL_Disclaimer_MaxLifts(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            )

            // index counts every param, including skipped ones, so callbacks edit the right
            // element. Example: if element 0 has another goal type and element 1 is WEIGHT, only
            // one card shows and its edits go to index 1.
            cachedGeneratorParams.forEachIndexed { index, param ->

                if (param.exerciseGoalType != Exercise.GoalType.WEIGHT) {
                    return@forEachIndexed
                }

                // focusedFieldId is built with string templates, so with no focus it reads
                // "nullnull" and with reps focused on element 2 it reads "reps2", the id the card
                // compares against. On focus, both the live and the initial value start as the
                // stored text with the cursor at its end.
                SL_MaxLift_EntryField(
                    index = index,
                    weightUnit = weightUnit,
                    exerciseGeneratorParams = param,
                    focusedFieldId = "$focusedEntryId$focusedEntryIndex",
                    focusedEntryValue = focusedEntryValue,
                    requester = requester,
                    onRepsFocused = {
                        focusedEntryValue = TextFieldValue(
                            text = it,
                            selection = TextRange(it.length)
                        )
                        initialEntryValue = TextFieldValue(
                            text = it,
                            selection = TextRange(it.length)
                        )
                        focusedEntryId = "reps"
                        focusedEntryIndex = index
                    },
                    onWeightFocused = {
                        focusedEntryValue = TextFieldValue(
                            text = it,
                            selection = TextRange(it.length)
                        )
                        initialEntryValue = TextFieldValue(
                            text = it,
                            selection = TextRange(it.length)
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
                    }
                )
            }
        }

        // An empty value covers the case where an id is set but no value exists yet; with a null
        // id no keyboard is drawn at all.
        val value = focusedEntryValue ?: TextFieldValue("")
        // Every key press updates the shown text and writes the parsed number straight into the
        // copy. Done only clears focus, and the value already written stays.
        when (focusedEntryId) {
            "reps" -> SL_CustomKeyboard(
                modifier = Modifier
                    .fillMaxWidth(),
                inputType = CustomKeyboardType.INT_VAL,
                inputValue = value,
                onKeyPressed = {
                    focusedEntryValue = it

                    val liftRep = it.text.toIntOrNull() ?: 0
                    val newBestLiftReps = if (liftRep == 0){
                        // A zero or unparseable entry, such as an empty field after deleting every
                        // digit, falls back to the value from when the field was focused. With
                        // initial "5", clearing the field stores 5 while the field shows empty.
                        initialEntryValue?.text?.toIntOrNull() ?: 0
                    } else {
                        liftRep
                    }

                    focusedEntryIndex?.let { index ->
                        val newGeneratorParams = cachedGeneratorParams
                            .toMutableList()
                            .let { list ->

                                val newGenerator = list[index]
                                    .copy(bestLiftReps = newBestLiftReps)

                                // Removing and then inserting at the same index swaps in the
                                // copied element while keeping the list's order and size.
                                list.removeAt(index)
                                list.add(index, newGenerator)
                                list
                            }
                        // A new list instance is assigned rather than mutating the state's list,
                        // so Compose sees the change.
                        cachedGeneratorParams = newGeneratorParams
                    }

                },
                onDonePressed = {
                    focusedEntryValue = null
                    focusedEntryId = null
                    initialEntryValue = null
                    focusManager.clearFocus()
                }
            )
            "weight" -> SL_CustomKeyboard(
                inputType = if (weightUnit == Weight.Unit.KILOGRAMS)
                    CustomKeyboardType.WEIGHT_KG
                else
                    CustomKeyboardType.WEIGHT_LB,
                inputValue = value,
                onKeyPressed = {
                    focusedEntryValue = it

                    val liftAmount = it.text.toLocaleDouble()
                    val newBestLiftAmount = if (liftAmount == 0.0) {
                        // Same zero fallback as for reps, but the locale-aware parser is applied
                        // to both the typed text and the initial text.
                        initialEntryValue?.text?.toLocaleDouble() ?: 0.0
                    } else {
                        liftAmount
                    }

                    focusedEntryIndex?.let { index ->
                        val newGeneratorParams = cachedGeneratorParams
                            .toMutableList()
                            .let { list ->

                                val newGenerator = list[index].run {
                                    // Only the numeric value of bestLiftWeight is replaced; the
                                    // rest of that weight object is copied from the existing
                                    // element.
                                    copy(bestLiftWeight = bestLiftWeight.copy(value = newBestLiftAmount))
                                }

                                list.removeAt(index)
                                list.add(index, newGenerator)
                                list
                            }
                        cachedGeneratorParams = newGeneratorParams
                    }

                },
                onDonePressed = {
                    focusedEntryValue = null
                    focusedEntryId = null
                    initialEntryValue = null
                    focusManager.clearFocus()
                },
            )
        }

        // onRpePressed sets focusedEntryIndex before raising the flag, and this check makes the
        // forced unwrap below run only with a set index.
        if (isRpeDialogShowing && focusedEntryIndex != null) {
            SLRPEDialog(
                selectedRPE = cachedGeneratorParams[focusedEntryIndex!!].bestLiftRpe,
                onConfirmed = { newRpe: ExerciseRpe ->

                    focusedEntryIndex?.let { index ->
                        val newGeneratorParams = cachedGeneratorParams
                            .toMutableList()
                            .let { list ->

                                val newGenerator = list[index]
                                    .copy(bestLiftRpe = newRpe)

                                // Confirming writes the chosen RPE into the copy and then closes
                                // the dialog; dismissing closes it without any change.
                                list.removeAt(index)
                                list.add(index, newGenerator)
                                list
                            }
                        cachedGeneratorParams = newGeneratorParams
                    }
                    isRpeDialogShowing = false
                },
                onDismiss = { isRpeDialogShowing = false }
            )
        }
    }
}


/**
 * Draws one bordered card per exercise: the name, a header row, and a row with the reps field, the
 * weight field and a tappable RPE value, each a third of the width. It holds no state and reports
 * focus and taps upward, passing the stored value as text.
 */
@Composable
private fun SL_MaxLift_EntryField(
    index: Int,
    weightUnit: Weight.Unit,
    exerciseGeneratorParams: ExerciseGeneratorParams,
    focusedFieldId: String? = null,
    focusedEntryValue: TextFieldValue? = null,
    requester: FocusRequester,
    onRepsFocused: (String) -> Unit,
    onWeightFocused: (String) -> Unit,
    onRpePressed: () -> Unit,
) {

    // Needed by the weight formatter below.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                width = 1.dp,
                color = borderUnselectedColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        //NAME
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 4.dp),
            text = exerciseGeneratorParams.exerciseName,
            color = MaterialTheme.colors.onSurface
                .copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1
        )

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .weight(1f),
                text = "reps",
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )

            Text(
                modifier = Modifier
                    .weight(1f),
                text = weightUnit.abbreviation,
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )

            Text(
                modifier = Modifier
                    .weight(1f),
                text = "RPE",
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = ContentAlpha.high),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Values use a dimmer, smaller style than the headers above.
            val entryValueTextStyle = MaterialTheme.typography.caption
                .copy(
                    color = MaterialTheme.colors.onSurface
                        .copy(alpha = ContentAlpha.medium),
                    textAlign = TextAlign.Center
                )

            // This field opens no system keyboard; gaining focus reports the stored reps so the
            // parent shows its own keyboard. Both fields attach the same requester.
            SL_TextField_NoKeyboard(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(requester),
                inputValue = if (focusedFieldId == "reps$index" && focusedEntryValue != null) {
                    // Shown only while this row's reps is the focused field, for example when
                    // focusedFieldId is "reps3" and index is 3.
                    focusedEntryValue
                } else {
                    TextFieldValue(
                        text = exerciseGeneratorParams.bestLiftReps.toString()
                    )
                },
                textStyle = entryValueTextStyle,
                textAlign = TextAlign.Center,
                onFocusChange = { isFocused ->
                    if (isFocused) {
                        // Only gaining focus is reported; losing focus leaves the parent state
                        // unchanged.
                        onRepsFocused(exerciseGeneratorParams.bestLiftReps.toString())
                    }
                }
            )

            SL_TextField_NoKeyboard(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(requester),
                inputValue = if (focusedFieldId == "weight$index" && focusedEntryValue != null) {
                    // Shows the live text only when the focus id is "weight" joined with this
                    // row's index.
                    focusedEntryValue
                } else {
                    // Uses the same formatting as the text sent on focus, so the initial value
                    // matches what the user saw.
                    TextFieldValue(
                        text = exerciseGeneratorParams.bestLiftWeight.toLocalizedStringWithoutUnit(context, 3)
                    )
                },
                textStyle = entryValueTextStyle,
                textAlign = TextAlign.Center,
                onFocusChange = { isFocused ->
                    if (isFocused) {
                        onWeightFocused(exerciseGeneratorParams.bestLiftWeight.toLocalizedStringWithoutUnit(context, 3))
                    }
                }
            )

            // Tapping the RPE value asks the parent to open the dialog rather than taking focus,
            // and the value is shown reduced to one decimal place.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        onClick = {
                            onRpePressed()
                        }
                    ),
                text = toStringReduced(exerciseGeneratorParams.bestLiftRpe.numericalValue, 1),
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = ContentAlpha.medium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
