/*
 * Hosts a Compose screen that edits an exercise's set and rep scheme, reading state from flows on
 * an injected view model and sending every edit back to it. The incoming exercise is handed to the
 * view model before content is set. The screen then shows one editor per scheme type, and in the
 * fallback branch a custom keyboard overlays the screen for per-set rep entry. Four remembered
 * values track which entry is focused, its index, its text when focus began and its current text.
 * Back, scheme change, done, cancel and the end of focus traversal all clear the id and both text
 * values together. Each non-null exercise emitted by the updated-exercise flow becomes the
 * activity result.
 */
package com.belvaro.compose.screen.sets_reps_2

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.compose.R
import com.belvaro.compose.branding.SLSystemUiThemeEffect
import com.belvaro.compose.branding.SLTheme
import com.belvaro.compose.screen.sets_reps_2.view.SetReps2BackoffPickerView
import com.belvaro.compose.screen.sets_reps_2.view.SetReps2SetIntervalPickerView
import com.belvaro.compose.screen.sets_reps_2.view.SetReps2StraightSetsEditorView
import com.belvaro.compose.screen.sets_reps_2.view.SetsReps2SchemePickerView
import com.belvaro.compose.ui.SLToolbar
import com.belvaro.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.compose.ui3.keyboard.SL_CustomKeyboard
import com.belvaro.compose.ui3.text_field.SL_TextField_RampSets_SetRepScheme
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject

class SetsReps2Activity : ComponentActivity() {

    /**
     * Koin's inject() delegate is lazy, so the view model is resolved the first time onCreate
     * touches it.
     */
    private val viewModel: SetsReps2ViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is only seeded when the intent carries an Exercise under this key. It
        // runs before setContent, so the exercise is set before any flow below is first collected.
        intent?.getParcelableExtra<Exercise>("SetsRepsActivity2.Exercise")?.let(viewModel::setInitialExercise)

        setContent {

            // Collecting the theme as state recomposes the whole themed tree whenever the view
            // model emits a new theme.
            val theme by viewModel.theme.collectAsState()
            SLTheme(theme) {

                val scheme by viewModel.setRepSchemeTypeFlow.collectAsState()
                val reps by viewModel.repsFlow.collectAsState()

                // focusedEntryId is "ramp_set" only while a per-set field is being edited, and
                // that value alone decides whether the custom keyboard is shown.
                var focusedEntryId by remember { mutableStateOf<String?>(null) }
                // The clear paths below never reset this index, so it keeps the last edited set's
                // position after focus is cleared.
                var focusedEntryIndex by remember { mutableStateOf<Int?>(null) }
                // Holds the text the field had when focus began, so a non-numeric edit can fall
                // back to that number.
                var initialEntryValue by remember { mutableStateOf<TextFieldValue?>(null) }
                var focusedEntryValue by remember { mutableStateOf<TextFieldValue?>(null) }

                val focusManager = LocalFocusManager.current
                val focusRequester = remember { FocusRequester() }

                // A system back press first dismisses an active entry and its keyboard. It only
                // finishes the activity once nothing is focused.
                BackHandler {
                    if (focusedEntryId == null && focusedEntryValue == null) {
                        finish()
                    } else {
                        focusedEntryId = null
                        focusedEntryValue = null
                        initialEntryValue = null
                        focusManager.clearFocus()
                    }
                }

                // The theme is collected a second time here so that the system bars follow the
                // same theme as the content.
                SLSystemUiThemeEffect(rememberSystemUiController(), viewModel.theme.collectAsState().value, false)

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background),
                ) {

                    // The toolbar's back action repeats the BackHandler logic, so both back paths
                    // behave the same.
                    SLToolbar(
                        title = stringResource(R.string.sets_reps),
                        true,
                        onBackPressed = {
                            if (focusedEntryId == null && focusedEntryValue == null) {
                                finish()
                            } else {
                                focusedEntryId = null
                                focusedEntryValue = null
                                initialEntryValue = null
                                focusManager.clearFocus()
                            }
                        }
                    )

                    Box(
                        modifier = Modifier.fillMaxSize(),
                    ) {

                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp)
                                .verticalScroll(rememberScrollState())
                        ) {

                            // The scheme picks the editor. STRAIGHT, RAMP and BACKOFF all use
                            // reps.size as the set count and reps.first() as the rep count, so
                            // these branches need reps to be non-empty.
                            when (scheme) {
                                SetsReps2ViewModel.SetRepSchemeType.STRAIGHT ->
                                    SetReps2StraightSetsEditorView(
                                        modifier = Modifier.fillMaxWidth(),
                                        totalSets = reps.size,
                                        totalReps = reps.first(),
                                        onSetsIncremented = { viewModel.onSetsIncrement() },
                                        onSetsDecremented = { viewModel.onSetsDecrement() },
                                        onRepsIncremented = { viewModel.onRepsIncrement() },
                                        onRepsDecremented = { viewModel.onRepsDecrement() },
                                    )

                                // RAMP adds an interval picker whose selection is read from, and
                                // written back to, the ramp increment state.
                                SetsReps2ViewModel.SetRepSchemeType.RAMP -> {
                                    SetReps2StraightSetsEditorView(
                                        modifier = Modifier.fillMaxWidth(),
                                        totalSets = reps.size,
                                        totalReps = reps.first(),
                                        onSetsIncremented = { viewModel.onSetsIncrement() },
                                        onSetsDecremented = { viewModel.onSetsDecrement() },
                                        onRepsIncremented = { viewModel.onRepsIncrement() },
                                        onRepsDecremented = { viewModel.onRepsDecrement() },
                                    )
                                    SetReps2SetIntervalPickerView(
                                        modifier = Modifier.fillMaxWidth(),
                                        selectedInterval = viewModel.rampSetIncrementFlow.collectAsState().value,
                                        onIntervalChange = viewModel::onRampSetIncrementChange,
                                    )
                                }

                                // BACKOFF adds a percentage picker, and its changes go to
                                // onRampSetBackoffPercentageChange.
                                SetsReps2ViewModel.SetRepSchemeType.BACKOFF -> {
                                    SetReps2StraightSetsEditorView(
                                        modifier = Modifier.fillMaxWidth(),
                                        totalSets = reps.size,
                                        totalReps = reps.first(),
                                        onSetsIncremented = { viewModel.onSetsIncrement() },
                                        onSetsDecremented = { viewModel.onSetsDecrement() },
                                        onRepsIncremented = { viewModel.onRepsIncrement() },
                                        onRepsDecremented = { viewModel.onRepsDecrement() },
                                    )
                                    SetReps2BackoffPickerView(
                                        modifier = Modifier.fillMaxWidth(),
                                        selectedInterval = viewModel.backoffPercentageFlow.collectAsState().value,
                                        onIntervalChange = viewModel::onRampSetBackoffPercentageChange,
                                    )
                                }

                                else ->
                                    SL_TextField_RampSets_SetRepScheme(
                                        modifier = Modifier.fillMaxWidth(),
                                        reps = reps,
                                        id = "$focusedEntryId$focusedEntryIndex",
                                        focusedRamYSet = focusedEntryValue,
                                        requester = focusRequester,
                                        onRampSetChange = remember {
                                            { index, value ->
                                                focusedEntryValue = TextFieldValue(
                                                    value,
                                                    TextRange(value.length)
                                                )
                                                // Focusing a set snapshots its text, with the cursor
                                                // placed at the end. For example, focusing "8" gives
                                                // TextRange(1), and clearing the field later sends 8
                                                // rather than 0.
                                                initialEntryValue = focusedEntryValue
                                                // Setting the id to "ramp_set" brings up the
                                                // keyboard below. The id passed to the field joins
                                                // the id and the index, so set 2 becomes
                                                // "ramp_set2".
                                                focusedEntryId = "ramp_set"
                                                focusedEntryIndex = index
                                            }
                                        },
                                        onAddSetClicked = { viewModel.onAddSetPressed() },
                                        onDuplicateSetClicked = { viewModel.onDuplicateSetPressed(it) },
                                        onRemoveSetClicked = { viewModel.onRemoveSetPressed(it) }
                                    )
                            }

                            // Changing the scheme clears the focus state before notifying the view
                            // model, so the keyboard does not stay open over a scheme without
                            // per-set fields.
                            SetsReps2SchemePickerView(
                                modifier = Modifier.fillMaxWidth(),
                                selectedSchemeType = scheme,
                                onSchemeTypeChanged = {

                                    focusedEntryValue = null
                                    focusedEntryId = null
                                    initialEntryValue = null
                                    focusManager.clearFocus()

                                    viewModel.onSchemeTypeChanged(it)
                                }
                            )
                        }

                        // With nothing focused, the keyboard is given an empty TextFieldValue.
                        val focusValue = focusedEntryValue ?: TextFieldValue("")
                        // The keyboard sits at the bottom of the Box, on top of the scrolling
                        // column, and appears only during ramp-set entry.
                        if (focusedEntryId == "ramp_set") {
                            // onTextChanged parses the text and falls back first to the initial
                            // value and then to 0. For example, typing "1" then "12" sends 1 then
                            // 12, and deleting back to "" sends the initial value. The index
                            // defaults to 0, while done passes the index (or -1) to
                            // onCopySetPressed before clearing.
                            SL_CustomKeyboard(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter),
                                keyboardType = CustomKeyboardType.INT_VAL_RAMP,
                                isRepEntry = false,
                                textValue = focusValue,
                                onTextChanged = {
                                    focusedEntryValue = it

                                    // Falls back to the initial value when the text isn't a number.
                                    val repsValue = it.text.toIntOrNull()
                                        ?: (initialEntryValue?.text?.toIntOrNull() ?: 0)

                                    viewModel.onRepsChanged(focusedEntryIndex ?: 0, repsValue)
                                },
                                onActionDoneClicked = {
                                    viewModel.onCopySetPressed(focusedEntryIndex ?: -1)
                                    focusedEntryValue = null
                                    focusedEntryId = null
                                    initialEntryValue = null
                                    focusManager.clearFocus()
                                },
                                onNextClicked = {
                                    if (!focusManager.moveFocus(FocusDirection.Right)) {
                                        // When no field lies to the right, focus moves down and
                                        // then one step left, towards the next row.
                                        if (focusManager.moveFocus(FocusDirection.Down)) {
                                            focusManager.moveFocus(FocusDirection.Left)
                                        } else {
                                            // If nothing lies below either, entry ends and the
                                            // keyboard closes.
                                            focusedEntryValue = null
                                            focusedEntryId = null
                                            initialEntryValue = null
                                            focusManager.clearFocus()
                                        }
                                    }
                                },
                                onCancelClicked = {
                                    focusedEntryValue = null
                                    focusedEntryId = null
                                    initialEntryValue = null
                                    focusManager.clearFocus()
                                },
                                focusedIndex = focusedEntryIndex
                            )
                        }
                    }
                }

                // The constant key starts collection once when this enters composition. Collection
                // runs in the effect's scope and is cancelled when the effect leaves.
                LaunchedEffect("Result") {
                    viewModel.updatedExerciseFlow
                        .onEach {
                            // Null emissions are ignored, so the result stays whatever was set
                            // last, or the default if nothing was set.
                            if (it != null) {
                                // The custom-sets flag reads the scheme at the moment of each
                                // emission, so it reflects the scheme in force when the exercise
                                // was updated.
                                setResult(
                                    RESULT_OK,
                                    Intent()
                                        .putExtra("SetsRepsActivity2.ResultExercise", it)
                                        .putExtra(
                                            "SetsRepsActivity2.IsUsingCustomSets",
                                            viewModel.setRepSchemeTypeFlow.value == SetsReps2ViewModel.SetRepSchemeType.CUSTOM
                                        )
                                )
                            }
                        }
                        .launchIn(this)
                }
            }
        }
    }
}
