/*
 * Renders an exercise editing screen in Jetpack Compose and sends edits to two view models:
 * EditExerciseViewModel2 for weight, sets, duration, bar weight and ramp sets, and
 * IncrementsViewModel for progression, deload and their frequencies. State flows from both are
 * collected as Compose state, and a field appears only when the view model lists its entry in
 * editExerciseEntries. Numbers are typed on an in-app keyboard. A tapped field stores a string key
 * in selectedField, the `when` at the bottom picks a keyboard for that key, and
 * onKeyboardValueChanged routes each keystroke by the same key. Most field taps call closeKeyboard
 * before selectField, so the previous field's zero-increment check and focus reset run first.
 * One-shot events from the view models (go pro, recalculate prompt, copy settings, saving
 * increments) are collected once in a LaunchedEffect.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.getBorderOutlineColor
import com.belvaro.app.compose.data.format.formatSetRepScheme
import com.belvaro.app.compose.data.util.isCustom
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLDropdownMenu
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.app.compose.ui3.disclaimer.SL_Disclaimer_MadcowSetsRepsCustomization
import com.belvaro.app.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.app.compose.ui3.keyboard.SL_CustomKeyboard
import com.belvaro.app.compose.ui3.plate_calculator.SL_PlateCalculator
import com.belvaro.app.compose.ui3.plate_calculator.internal.SL_PlateCalculator_BecomePro
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise_NonEditable
import com.belvaro.app.compose.ui3.text_field.SL_TextField_RampSets_Duration
import com.belvaro.app.compose.ui3.text_field.SL_TextField_RampSets_Weight
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Copy settings is not opened directly by a click here: the row only calls
 * viewModel.onCopySettingsPressed, and onCopySettingsPressed runs when the view model emits
 * goToCopySettings.
 */
@Composable
fun EditExerciseView2(
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    onBackPressed: () -> Unit,
    onSetsRepsPressed: (Exercise) -> Unit,
    onIncrementsPressed: (Exercise) -> Unit,
    onPlatesPressed: () -> Unit,
    onGoProPressed: () -> Unit,
    onExerciseSettingsPressed: (Exercise) -> Unit,
    onCopySettingsPressed: (exercise: Exercise, workoutDefinitionId: String, program: ProgramDefinition) -> Unit
) {
    // Needed by helpers that resolve localized text outside stringResource, such as
    // formatSetRepScheme and the weight unit names.
    val context = LocalContext.current
    val plateCalculatorAvailable by viewModel.plateCalculatorAvailableStateFlow.collectAsState()
    val plateCalculatorUiState by viewModel.plateCalculatorUiStateFlow.collectAsState()
    // Each block below checks contains() on this set, so an entry missing from it hides that field
    // entirely.
    val editExerciseEntries by viewModel.editExerciseEntriesStateFlow.collectAsState()
    // Gates only the straight-set sets, weight and duration fields; bar weight and increments do
    // not read it.
    val isWeightEditingEnabled by viewModel.isWeightEditingEnabledStateFlow.collectAsState()
    val exerciseWeight by viewModel.exerciseWeightStateFlow.collectAsState()
    val exerciseBarWeight by viewModel.exerciseBarWeightStateFlow.collectAsState()
    val exerciseDuration by viewModel.exerciseDurationStateFlow.collectAsState()
    val exerciseSets by viewModel.exerciseSetsStateFlow.collectAsState()
    val exerciseSetsReps by viewModel.exerciseSetsRepsStateFlow.collectAsState()
    // Chooses between the single straight-set row and the per-set ramp rows; the two layouts are
    // never shown together.
    val straightSetsEnabled by viewModel.straightSetsEnabled.collectAsState()
    val progressiveOverloadActive by incrementsViewModel.progressiveOverloadActiveFlow.collectAsState()
    val deloadProgressiveOverloadActive by incrementsViewModel.deloadOverloadActiveFlow.collectAsState()
    // Read with .value instead of a delegate so the result is a plain local val. That lets the
    // null check in the progression block smart-cast it to a non-null pair whose first is the
    // increment type and second the increment amount.
    val exerciseIncrement = incrementsViewModel.exerciseIncrementStateFlow.collectAsState().value
    val exerciseIncrementFrequency by incrementsViewModel.incrementFrequency.collectAsState()
    val exerciseDeloadFrequency by incrementsViewModel.deloadFrequencyStateFlow.collectAsState()
    val exerciseDeloadPercentage by incrementsViewModel.deloadPercentageStateFlow.collectAsState()
    // Gates the increment frequency, deload and deload frequency menus; non-pro taps go to
    // onGoProPressed instead of opening them.
    val isUserPro by incrementsViewModel.isUserPro.collectAsState()
    // Key of the field currently edited with the custom keyboard
    var selectedField by remember { mutableStateOf<String?>(null) }
    // Index of the ramp set being edited, used with the ramp_* keys. clearSelection does not reset
    // it, so it keeps the last ramp index until another ramp cell is tapped.
    var selectedRampSetIndex by remember { mutableStateOf<Int?>(null) }
    // Text the field held when it was selected; set by selectField and cleared by clearSelection.
    var initialFieldValue by remember { mutableStateOf<String?>(null) }
    // Live contents of the custom keyboard, null when no field is selected. A field receives it
    // only if its key matches selectedField, so one value serves every field.
    var textFieldValue by remember { mutableStateOf<TextFieldValue?>(null) }
    val focusManager: FocusManager = LocalFocusManager.current
    // One requester shared by the weight and duration ramp-set composables; the ramp keyboards'
    // previous and next buttons move focus through focusManager.
    val focusRequester = remember { FocusRequester() }
    // The info icons set these two flags and the dialogs at the end of the function clear them on
    // dismiss.
    var isIncrementsDisclaimerVisible by remember { mutableStateOf(false) }
    var isMadcowDisclaimerVisible by remember { mutableStateOf(false) }

    // Resets only the edit state. Unlike closeKeyboard it does not clear focus, run the
    // zero-increment check or notify the view model, and it leaves selectedRampSetIndex untouched.
    fun clearSelection() {
        selectedField = null
        textFieldValue = null
        initialFieldValue = null
    }

    // Ends the current edit. The zero check must come first because it reads selectedField and
    // textFieldValue, which clearSelection then sets to null.
    fun closeKeyboard() {
        // An increment typed as zero switches progressive overload off.
        if ((selectedField == "increments_weight" || selectedField == "increments_duration") && textFieldValue?.text?.toLocaleDouble() == 0.0) {
            // The increment itself was never sent for a zero value, because onKeyboardValueChanged
            // skips zero, so progression is switched off here instead.
            incrementsViewModel.onProgressiveOverloadToggled(false)
        }
        clearSelection()
        focusManager.clearFocus()
        // Called on every close, whatever field was being edited, so the view model hears that the
        // edit ended even for non-weight fields.
        viewModel.onExerciseSetWeightFocusChanged()
    }

    // Each keyboard change goes to the view model at once; text that does not parse is skipped.
    fun onKeyboardValueChanged(value: TextFieldValue) {
        // Stored before any checks so the field and keyboard show exactly what was typed, even
        // when the value is rejected below. Typing 0 into sets shows 0 while the view model keeps
        // its previous count.
        textFieldValue = value
        // Parsed once for the decimal branches. Integer branches re-parse the raw text with
        // toIntOrNull, so 12.5 typed into duration is not sent.
        val number = value.text.toLocaleDouble()
        // bar_weight accepts only positive numbers, sets only positive integers, and the increment
        // keys skip zero. Ramp keys pass selectedRampSetIndex so the view model knows which set
        // changed. exercise_weight and negative_weight share one setter; they differ only in
        // whether their keyboard allows a minus sign.
        when (selectedField) {
            "exercise_weight", "negative_weight" -> viewModel.onExerciseWeightChanged(number)
            "bar_weight" -> if (number > 0.0) viewModel.onExerciseBarWeightChanged(number)
            "duration" -> value.text.toIntOrNull()?.let { viewModel.onExerciseDurationChanged(it) }
            "sets" -> value.text.toIntOrNull()?.let { if (it > 0) viewModel.onExerciseSetsChanged(it) }
            "ramp_weight" -> viewModel.onExerciseSetWeightChanged(number, selectedRampSetIndex)
            "ramp_set", "ramp_duration" -> value.text.toIntOrNull()?.let { viewModel.onExerciseSetRepsChanged(it, selectedRampSetIndex) }
            "increments_weight", "increments_duration" -> if (number != 0.0) incrementsViewModel.onIncrementChanged(number)
        }
    }

    // Starts an edit. The keyboard opens because the bottom `when` matches the new key, and the
    // field shows textFieldValue because its key now equals selectedField. Ramp callers set
    // selectedRampSetIndex right after this call.
    fun selectField(key: String, value: String) {
        textFieldValue = TextFieldValue(value)
        initialFieldValue = value
        selectedField = key
    }

    // Back is consumed in two steps: with a field selected it only closes the keyboard, and a
    // second press reaches onBackPressed.
    BackHandler {
        if (selectedField != null) {
            closeKeyboard()
        } else {
            onBackPressed()
        }
    }

    // Stacks the scrolling form above the custom keyboard. Because the form takes weight(1f), an
    // open keyboard shrinks the form instead of covering it.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        //scrollable column
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Tapping empty space in the form ends the edit. The null indication keeps
                    // this tap from drawing a ripple over the whole form.
                    closeKeyboard()
                }
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Three cases: available with a UI state shows the calculator, unavailable shows the
            // upgrade card, and available while the state is still null shows nothing.
            if (plateCalculatorAvailable && plateCalculatorUiState != null) {
                // The non-null assertion rests on the check above. A delegated local cannot be
                // smart-cast, so the assertion is needed.
                SL_PlateCalculator(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 24.dp).padding(horizontal = 24.dp),
                    uiState = plateCalculatorUiState!!
                )
            } else if (!plateCalculatorAvailable) {
                SL_PlateCalculator_BecomePro(modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 24.dp).padding(horizontal = 24.dp), onClick = onGoProPressed)
            }
            // Read once per composition. The click lambdas below re-read viewModel.exercise, so
            // they act on the exercise current at click time.
            val exercise = viewModel.exercise
            if (exercise != null && !straightSetsEnabled) {
                // Weight-goal exercises edit reps and weight per set; every other goal type uses
                // the duration variant.
                if (exercise.goalType == Exercise.GoalType.WEIGHT) {
                    // Madcow-specific exercises are shown read-only, and the view model can turn
                    // off next-set highlighting. selectedKey joins key and index: ramp_weight with
                    // index 2 gives ramp_weight2, so only that cell gets the live text. After
                    // clearSelection the key reads null2, because the index is kept.
                    SL_TextField_RampSets_Weight(
                        exercise = exercise,
                        isMadcowSpecificExercise = viewModel.isMadcowSpecificExercise.collectAsState().value,
                        weightUnit = viewModel.weightUnit,
                        isEditable = !viewModel.isMadcowSpecificExercise.collectAsState().value,
                        highlightedSetIndex = if (viewModel.disableRampHighlighting) null else viewModel.nextExerciseSetIndex,
                        selectedKey = "$selectedField$selectedRampSetIndex",
                        textFieldValue = textFieldValue,
                        focusRequester = focusRequester,
                        onRepsClick = { index, value ->
                            selectField("ramp_set", value)
                            selectedRampSetIndex = index
                        },
                        onWeightClick = { index, value ->
                            selectField("ramp_weight", value)
                            selectedRampSetIndex = index
                        },
                        onSetsRepsClick = { viewModel.exercise?.let(onSetsRepsPressed) },
                        onAddSet = { viewModel.onAddSetPressed() },
                        onRemoveSet = { index -> viewModel.onRemoveSetPressed(index) },
                        onSetLongClick = { index -> viewModel.onDuplicateSetPressed(index) }
                    )
                } else {
                    // Has no Madcow checks and highlights nextExerciseSetIndex unconditionally;
                    // tapping a cell selects ramp_duration, which opens an integer ramp keyboard.
                    SL_TextField_RampSets_Duration(
                        exercise = exercise,
                        highlightedSetIndex = viewModel.nextExerciseSetIndex,
                        selectedKey = "$selectedField$selectedRampSetIndex",
                        textFieldValue = textFieldValue,
                        focusRequester = focusRequester,
                        onDurationClick = { index, value ->
                            selectField("ramp_duration", value)
                            selectedRampSetIndex = index
                        },
                        onSetsRepsClick = { viewModel.exercise?.let(onSetsRepsPressed) },
                        onAddSet = { viewModel.onAddSetPressed() },
                        onRemoveSet = { index -> viewModel.onRemoveSetPressed(index) },
                        onSetLongClick = { index -> viewModel.onDuplicateSetPressed(index) }
                    )
                }
            }
            if (straightSetsEnabled) {
                // Fields share this row through weight(1f), so the number of visible entries sets
                // each width; with two entries each field takes half.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .border(1.dp,
                            color = getBorderOutlineColor(),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .background(color = MaterialTheme.colors.surface, shape = RoundedCornerShape(16.dp)),
                    verticalAlignment = Alignment.Top
                ) {
                    // Sets and the set/rep scheme are hidden while a preview weight is present;
                    // the weight fields below have no such condition.
                    if (editExerciseEntries.contains(EditExerciseViewModel2.Entry.SETS) && straightSetsEnabled && viewModel.previewWeight == null) {
                        // Taken before the click so selectField seeds the keyboard with the count
                        // shown at that moment.
                        val sets = exerciseSets.toString()
                        SL_TextField_EditExercise(
                            modifier = Modifier.weight(1f),
                            label = stringResource(R.string.sets),
                            value = "${exerciseSets}",
                            suffix = "",
                            enabled = isWeightEditingEnabled,
                            textFieldValue = if (selectedField == "sets") textFieldValue else null,
                            textAlign = TextAlign.Center,
                            isSelected = selectedField == "sets"
                        ) { _ ->
                            closeKeyboard()
                            // closeKeyboard runs before selectField because it sets selectedField
                            // to null; in the other order the new selection would be wiped at
                            // once.
                            selectField("sets", sets)
                        }
                    }
                    if (editExerciseEntries.contains(EditExerciseViewModel2.Entry.SETS_REPS) && straightSetsEnabled && viewModel.previewWeight == null) {
                        // Not typed into; the click closes any open edit and hands the current
                        // exercise to the set/rep screen.
                        SL_TextField_EditExercise_NonEditable(
                            modifier = Modifier.weight(1f),
                            label = stringResource(R.string.sets_reps),
                            value = exerciseSetsReps.formatSetRepScheme(context),
                            textAlign = TextAlign.Center,
                            onClick = {
                                closeKeyboard()
                                viewModel.exercise?.let(onSetsRepsPressed)
                            }
                        )
                    }
                    // WEIGHT, MACHINE_WEIGHT and ADDED_WEIGHT all show and edit exerciseWeight;
                    // they differ in label and, for added weight, in key.
                    if (editExerciseEntries.contains(EditExerciseViewModel2.Entry.WEIGHT) && straightSetsEnabled) {
                        // The same reduced string is shown and passed to selectField, so the edit
                        // starts from the text the user sees.
                        val weight = exerciseWeight.value.toStringReduced(3)
                        SL_TextField_EditExercise(
                            modifier = Modifier.weight(1f),
                            label = stringResource(R.string.exercise_weight),
                            value = weight,
                            suffix = exerciseWeight.unit.toLocalizedString(context),
                            enabled = isWeightEditingEnabled,
                            textFieldValue = if (selectedField == "exercise_weight") textFieldValue else null,
                            textAlign = TextAlign.Center,
                            isSelected = selectedField == "exercise_weight"
                        ) { _ ->
                            closeKeyboard()
                            selectField("exercise_weight", weight)
                        }
                    }
                    // Shares the exercise_weight key with the field above, so if both entries were
                    // listed, both would highlight and receive the live text together.
                    if (editExerciseEntries.contains(EditExerciseViewModel2.Entry.MACHINE_WEIGHT) && straightSetsEnabled) {
                        val weight = exerciseWeight.value.toStringReduced(3)
                        SL_TextField_EditExercise(
                            modifier = Modifier.weight(1f),
                            label = stringResource(R.string.machine_weight),
                            value = weight,
                            suffix = exerciseWeight.unit.toLocalizedString(context),
                            enabled = isWeightEditingEnabled,
                            textFieldValue = if (selectedField == "exercise_weight") textFieldValue else null,
                            textAlign = TextAlign.Center,
                            isSelected = selectedField == "exercise_weight"
                        ) { _ ->
                            closeKeyboard()
                            selectField("exercise_weight", weight)
                        }
                    }
                    // negative_weight is the only straight-set key whose keyboard allows a minus
                    // sign; its keystrokes go to the same setter as exercise_weight.
                    if (editExerciseEntries.contains(EditExerciseViewModel2.Entry.ADDED_WEIGHT) && straightSetsEnabled) {
                        val weight = exerciseWeight.value.toStringReduced(3)
                        SL_TextField_EditExercise(
                            modifier = Modifier.weight(1f),
                            label = stringResource(R.string.added_weight),
                            value = weight,
                            suffix = exerciseWeight.unit.toLocalizedString(context),
                            enabled = isWeightEditingEnabled,
                            textFieldValue = if (selectedField == "negative_weight") textFieldValue else null,
                            textAlign = TextAlign.Center,
                            isSelected = selectedField == "negative_weight"
                        ) { _ ->
                            closeKeyboard()
                            selectField("negative_weight", weight)
                        }
                    }
                    // Integer only: the keyboard is INT_VAL and onKeyboardValueChanged uses
                    // toIntOrNull. The sec suffix is a literal, not a string resource.
                    if (editExerciseEntries.contains(EditExerciseViewModel2.Entry.DURATION) && straightSetsEnabled) {
                        val duration = exerciseDuration.toString()
                        SL_TextField_EditExercise(
                            modifier = Modifier.weight(1f),
                            label = stringResource(R.string.duration),
                            value = "$exerciseDuration",
                            suffix = "sec",
                            enabled = isWeightEditingEnabled,
                            textFieldValue = if (selectedField == "duration") textFieldValue else null,
                            textAlign = TextAlign.Center,
                            isSelected = selectedField == "duration"
                        ){ _ ->
                            closeKeyboard()
                            selectField("duration", duration)
                        }
                    }
                }

            }
            // Shown for any Madcow-specific exercise, in straight and ramp mode alike.
            if (viewModel.isMadcowSpecificExercise.collectAsState().value) {
                SL_Disclaimer_MadcowSetsRepsCustomization(Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
            }
            // Madcow-dependent exercises get a read-only auto-calculated row with an info icon;
            // all others get the full progression editor.
            if (editExerciseEntries.contains(EditExerciseViewModel2.Entry.INCREMENTS)) {
                if (viewModel.isMadcowDependantExercise.collectAsState().value) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .border(1.dp, color = getBorderOutlineColor(), shape = RoundedCornerShape(16.dp))
                            .background(color = MaterialTheme.colors.surface, shape = RoundedCornerShape(16.dp))
                    ) {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            // The empty onClick makes the field inert; only the icon over it
                            // reacts to taps.
                            SL_TextField_EditExercise_NonEditable(
                                modifier = Modifier.fillMaxWidth(),
                                label = stringResource(R.string.progression), value = stringResource(
                                    R.string.auto_calculated
                                ),
                                textAlign = TextAlign.Center,
                                onClick = {}
                            )
                            // Aligned to the field's right end inside the Box; its own clickable
                            // opens the Madcow disclaimer.
                            Icon(
                                painter = painterResource(R.drawable.icon_info),
                                contentDescription = "Info icon",
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .clickable { isMadcowDisclaimerVisible = true }
                                    .padding(16.dp),
                                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
                            )
                        }
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .border(1.dp, color = getBorderOutlineColor(), shape = RoundedCornerShape(16.dp))
                            .background(color = MaterialTheme.colors.surface, shape = RoundedCornerShape(16.dp))
                    ) {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            // This flag lives inside the Box, so it resets whenever the
                            // progression block leaves composition.
                            var progressionMenuExpanded by remember { mutableStateOf(false) }
                            // The label follows the exercise goal: weight for weight goals, time
                            // otherwise, and none while progression is off.
                            SL_TextField_EditExercise_NonEditable(
                                modifier = Modifier.fillMaxWidth(),
                                label = stringResource(R.string.progression),
                                value = if (progressiveOverloadActive) {
                                    if (exercise?.goalType == Exercise.GoalType.WEIGHT) {
                                        stringResource(R.string.weight)
                                    } else {
                                        stringResource(R.string.time)
                                    }
                                } else {
                                    stringResource(R.string.none)
                                },
                                textAlign = TextAlign.Center,
                                onClick = { progressionMenuExpanded = true }
                            )
                            // The icon appears only while progression is on, and its dialog also
                            // needs a non-null incrementState; see the check near the end.
                            if (progressiveOverloadActive) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_info),
                                    contentDescription = "Info icon",
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .clickable { isIncrementsDisclaimerVisible = true }
                                        .padding(16.dp),
                                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
                                )
                            }
                            // Positional arguments are modifier, a flag, items, expanded state,
                            // toggle, dismiss and select. Item 0 is Disabled and item 1 names the
                            // increment type, so onProgressionSelected receives 0 or 1.
                            SLDropdownMenu(
                                Modifier.padding(start = 16.dp).align(Alignment.Center),
                                false,
                                listOf(
                                    stringResource(R.string.disabled),
                                    stringResource(
                                        if (exerciseIncrement?.first == EditExerciseViewModel2.IncrementType.WEIGHT) R.string.weight else R.string.time
                                    )
                                ),
                                progressionMenuExpanded,
                                { progressionMenuExpanded = !progressionMenuExpanded },
                                { progressionMenuExpanded = false },
                                { index ->
                                    incrementsViewModel.onProgressionSelected(index)
                                    progressionMenuExpanded = false
                                }
                            )
                        }
                        // The increment, frequency and deload rows exist only while progression is
                        // on; turning it off removes them along with their menu state.
                        if (progressiveOverloadActive) {
                            Row(modifier = Modifier.fillMaxWidth()) {
                                // Without an increment pair this row stays empty, while the deload
                                // row below still shows.
                                if (exerciseIncrement != null) {
                                    val increment = exerciseIncrement.second.value.toStringReduced(3)
                                    // This click calls selectField without closeKeyboard first,
                                    // unlike the straight-set fields. The chosen key,
                                    // increments_weight or increments_duration, picks the decimal
                                    // or the integer increment keyboard.
                                    SL_TextField_EditExercise(
                                        modifier = Modifier.weight(1f),
                                        label = stringResource(R.string.increments),
                                        value = increment,
                                        suffix = if (exerciseIncrement.first == EditExerciseViewModel2.IncrementType.WEIGHT) {
                                            // Weight increments show their own unit; any other
                                            // increment type is shown in seconds.
                                            exerciseIncrement.second.unit.toLocalizedString(context)
                                        } else {
                                            "sec"
                                        },
                                        textFieldValue = if (selectedField == "increments_weight" || selectedField == "increments_duration") textFieldValue else null,
                                        textAlign = TextAlign.Center,
                                        isSelected = selectedField == "increments_weight" || selectedField == "increments_duration"
                                    ) { _ ->
                                        selectField(
                                            if (exerciseIncrement.first == EditExerciseViewModel2.IncrementType.WEIGHT) "increments_weight" else "increments_duration",
                                            increment
                                        )
                                    }
                                    Box(modifier = Modifier.weight(1f)) {
                                        // Each dropdown owns its expansion flag, scoped to its
                                        // Box.
                                        var frequencyMenuExpanded by remember { mutableStateOf(false) }
                                        SL_TextField_EditExercise_NonEditable(
                                            label = stringResource(R.string.frequency),
                                            value = when (exerciseIncrementFrequency) {
                                                // Frequencies 1 to 4 show as themselves; anything
                                                // else, such as 0 or 7, shows as 5, the last of the
                                                // five menu items.
                                                1 -> "1"
                                                2 -> "2"
                                                3 -> "3"
                                                4 -> "4"
                                                else -> "5"
                                            },
                                            textAlign = TextAlign.Center,
                                            onClick = {
                                                closeKeyboard()
                                                // Changing the frequency is a pro feature
                                                if (isUserPro) {
                                                    // Item index i is passed on unchanged, so the
                                                    // after-one-workout item sends 0.
                                                    frequencyMenuExpanded = true
                                                } else {
                                                    // For non-pro users the menu stays closed and the
                                                    // upgrade callback runs instead.
                                                    onGoProPressed()
                                                }
                                            }
                                        )
                                        // The five after-N-workouts labels in order, so each index
                                        // is one less than its workout count.
                                        SLDropdownMenu(
                                            Modifier.padding(start = 16.dp),
                                            false,
                                            listOf(
                                                stringResource(R.string.after_one_workout),
                                                stringResource(R.string.after_two_workouts),
                                                stringResource(R.string.after_three_workouts),
                                                stringResource(R.string.after_four_workouts),
                                                stringResource(R.string.after_five_workouts)
                                            ),
                                            frequencyMenuExpanded,
                                            { frequencyMenuExpanded = !frequencyMenuExpanded },
                                            { frequencyMenuExpanded = false },
                                            { index ->
                                                incrementsViewModel.onIncrementFrequencySelected(index)
                                                frequencyMenuExpanded = false
                                            }
                                        )
                                    }
                                }
                            }
                            Row(modifier = Modifier.fillMaxWidth()) {
                                Box(modifier = Modifier.weight(1f)) {
                                    var deloadMenuExpanded by remember { mutableStateOf(false) }
                                    // This click calls clearSelection rather than closeKeyboard,
                                    // so focus and the view model's focus callback are not touched
                                    // here.
                                    SL_TextField_EditExercise_NonEditable(
                                        label = stringResource(R.string.deload),
                                        value = if (deloadProgressiveOverloadActive) {
                                            // With deload active the stored percentage is
                                            // formatted, so 15 becomes 15 with the percent
                                            // template. Inactive deload shows 0 without changing
                                            // the stored value.
                                            stringResource(R.string.x_percent, exerciseDeloadPercentage.toString())
                                        } else {
                                            stringResource(R.string.x_percent, "0")
                                        },
                                        textAlign = TextAlign.Center,
                                        onClick = {
                                            clearSelection()
                                            if (isUserPro) {
                                                deloadMenuExpanded = true
                                            } else {
                                                onGoProPressed()
                                            }
                                        }
                                    )
                                    // Index 0 is Disable and index k is k times 5 percent, so
                                    // index 3 is 15%. The index, not the percentage, is passed on.
                                    SLDropdownMenu(
                                        Modifier.padding(start = 16.dp),
                                        false,
                                        listOf("Disable", "5%", "10%", "15%", "20%", "25%", "30%", "35%", "40%", "45%", "50%"),
                                        deloadMenuExpanded,
                                        { deloadMenuExpanded = !deloadMenuExpanded },
                                        { deloadMenuExpanded = false },
                                        { index ->
                                            incrementsViewModel.onDeloadPercentageSelected(index)
                                            deloadMenuExpanded = false
                                        }
                                    )
                                }
                                Box(modifier = Modifier.weight(1f)) {
                                    var deloadFrequencyMenuExpanded by remember { mutableStateOf(false) }
                                    // The deload frequency applies only with an active deload and
                                    // a percentage above zero; otherwise the field is disabled and
                                    // reads None.
                                    val deloadFrequencyEnabled = deloadProgressiveOverloadActive && exerciseDeloadPercentage > 0
                                    SL_TextField_EditExercise_NonEditable(
                                        label = stringResource(R.string.frequency),
                                        value = if (deloadFrequencyEnabled) exerciseDeloadFrequency.toString() else "None",
                                        enabled = deloadFrequencyEnabled,
                                        textAlign = TextAlign.Center,
                                        onClick = {
                                            closeKeyboard()
                                            if (isUserPro) {
                                                // Same pro gate as the increment frequency menu.
                                                deloadFrequencyMenuExpanded = true
                                            } else {
                                                onGoProPressed()
                                            }
                                        }
                                    )
                                    // Same five items and index mapping as the increment frequency
                                    // menu.
                                    SLDropdownMenu(
                                        Modifier.padding(start = 16.dp),
                                        false,
                                        listOf(
                                            stringResource(R.string.after_one_workout),
                                            stringResource(R.string.after_two_workouts),
                                            stringResource(R.string.after_three_workouts),
                                            stringResource(R.string.after_four_workouts),
                                            stringResource(R.string.after_five_workouts)
                                        ),
                                        deloadFrequencyMenuExpanded,
                                        { deloadFrequencyMenuExpanded = !deloadFrequencyMenuExpanded },
                                        { deloadFrequencyMenuExpanded = false },
                                        { index ->
                                            incrementsViewModel.onDeloadFrequencySelected(index)
                                            deloadFrequencyMenuExpanded = false
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Bar weight and plates share one bordered row in straight and ramp mode alike.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .border(1.dp, color = getBorderOutlineColor(), shape = RoundedCornerShape(16.dp))
                    .background(color = MaterialTheme.colors.surface, shape = RoundedCornerShape(16.dp))
            ) {
                // Not gated by isWeightEditingEnabled, and its click selects without
                // closeKeyboard. The suffix uses the unit of exerciseWeight.
                if (editExerciseEntries.contains(EditExerciseViewModel2.Entry.BAR_WEIGHT)) {
                    // Only positive values are forwarded, so clearing the field leaves the stored
                    // bar weight in place.
                    val barWeight = exerciseBarWeight.value.toStringReduced(3)
                    SL_TextField_EditExercise(
                        modifier = Modifier.weight(1f),
                        label = stringResource(R.string.bar_weight),
                        value = barWeight,
                        suffix = exerciseWeight.unit.toLocalizedString(context),
                        textFieldValue = if (selectedField == "bar_weight") textFieldValue else null,
                        textAlign = TextAlign.Center,
                        isSelected = selectedField == "bar_weight"
                    ) { _ ->
                        selectField("bar_weight", barWeight)
                    }
                }
                if (editExerciseEntries.contains(EditExerciseViewModel2.Entry.PLATES)) {
                    // Closes any open edit before leaving for the plates screen.
                    SL_TextField_EditExercise_NonEditable(
                        modifier = Modifier.weight(1f),
                        label = stringResource(R.string.plates),
                        trailingIcon = painterResource(R.drawable.icon_chevron_right),
                        textAlign = TextAlign.Center,
                        onClick = {
                            closeKeyboard()
                            onPlatesPressed()
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            SLHorizontalLine()
            Spacer(modifier = Modifier.height(12.dp))
            // Offered only for weight-goal exercises. Navigation waits for the view model's
            // goToCopySettings event, collected in the LaunchedEffect below.
            if (exercise?.goalType == Exercise.GoalType.WEIGHT) {
                SL_TextField_EditExercise_NonEditable(
                    label = stringResource(R.string.copy_settings),
                    isDestructive = false,
                    onClick = {
                        viewModel.onCopySettingsPressed()
                    }
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            // Held with remember, not rememberSaveable, so a confirmation left open is not
            // restored after recreation.
            var isResetDialogVisible by remember { mutableStateOf(false) }
            val currentExercise = viewModel.exercise
            // Custom exercises get a settings link and all others a destructive reset; a null
            // exercise also shows reset.
            if (currentExercise != null && currentExercise.isCustom()) {
                SL_TextField_EditExercise_NonEditable(label = stringResource(R.string.exercise_settings), isDestructive = false, onClick = {
                    viewModel.exercise?.let(onExerciseSettingsPressed)
                })
            } else {
                SL_TextField_EditExercise_NonEditable(
                    label = stringResource(R.string.reset_exercise),
                    isDestructive = true,
                    onClick = {
                        isResetDialogVisible = true
                    }
                )
            }
            if (isResetDialogVisible) {
                // On confirm the reset may return an updated increment state; when it does, the
                // increments view model is updated from it before the dialog closes.
                SLAlertDialog(
                    stringResource(R.string.reset_exercise),
                    stringResource(R.string.reset_exercise_message),
                    confirmText = stringResource(R.string.reset),
                    dismissText = stringResource(R.string.cancel),
                    onConfirm = {
                        viewModel.onResetExercisePressed()?.let { incrementsViewModel.onStateUpdatedFromDifferentComponent(it) }
                        isResetDialogVisible = false
                    },
                    onDismiss = {
                        isResetDialogVisible = false
                    }
                )
            }
        }
        // Fallback so every keyboard gets a non-null value; with no selection the else branch
        // draws nothing. Ramp keyboards also get previous/next focus moves and the ramp index, and
        // allow negatives only for bodyweight exercises.
        val value = textFieldValue ?: TextFieldValue()
        // Custom keyboard for the field being edited
        when (selectedField) {
            "duration" -> SL_CustomKeyboard(
                modifier = Modifier.fillMaxWidth(),
                type = CustomKeyboardType.INT_VAL,
                value = value,
                onValueChange = { onKeyboardValueChanged(it) },
                onDone = { closeKeyboard() }
            )
            "exercise_weight", "negative_weight" -> SL_CustomKeyboard(
                modifier = Modifier.fillMaxWidth(),
                type = if (viewModel.weightUnit == Weight.Unit.KILOGRAMS) CustomKeyboardType.WEIGHT_KG else CustomKeyboardType.WEIGHT_LB,
                allowNegative = selectedField == "negative_weight",
                value = value,
                onValueChange = { onKeyboardValueChanged(it) },
                onDone = { closeKeyboard() }
            )
            "increments_weight" -> SL_CustomKeyboard(
                type = if (exerciseIncrement?.second?.unit == Weight.Unit.KILOGRAMS) {
                    // The increment weight keyboard follows the increment's own unit, not
                    // viewModel.weightUnit. Its Done only clears the selection, and Reset turns
                    // progression off before clearing.
                    CustomKeyboardType.WEIGHT_KG_INCREMENTS
                } else {
                    // Any unit other than kilograms, including a missing increment, gets the pound
                    // variant.
                    CustomKeyboardType.WEIGHT_LB_INCREMENTS
                },
                value = value,
                onValueChange = { onKeyboardValueChanged(it) },
                onDone = { clearSelection() },
                onReset = {
                    incrementsViewModel.onProgressiveOverloadToggled(false)
                    clearSelection()
                }
            )
            "ramp_weight" -> SL_CustomKeyboard(
                modifier = Modifier.fillMaxWidth(),
                type = if (viewModel.weightUnit == Weight.Unit.KILOGRAMS) CustomKeyboardType.WEIGHT_KG_RAMP else CustomKeyboardType.WEIGHT_LB_RAMP,
                allowNegative = viewModel.exercise?.weightType == Exercise.WeightType.BODYWEIGHT,
                value = value,
                onValueChange = { onKeyboardValueChanged(it) },
                onPrevious = { focusManager.moveFocus(FocusDirection.Previous) },
                onNext = { focusManager.moveFocus(FocusDirection.Next) },
                onDone = { closeKeyboard() },
                rampSetIndex = selectedRampSetIndex
            )
            "ramp_duration" -> SL_CustomKeyboard(
                modifier = Modifier.fillMaxWidth(),
                type = CustomKeyboardType.INT_VAL_RAMP,
                allowNegative = false,
                value = value,
                onValueChange = { onKeyboardValueChanged(it) },
                onPrevious = { focusManager.moveFocus(FocusDirection.Previous) },
                onNext = { focusManager.moveFocus(FocusDirection.Next) },
                onDone = { closeKeyboard() },
                rampSetIndex = selectedRampSetIndex
            )
            "sets" -> SL_CustomKeyboard(
                modifier = Modifier.fillMaxWidth(),
                type = CustomKeyboardType.INT_VAL,
                value = value,
                onValueChange = { onKeyboardValueChanged(it) },
                onDone = { closeKeyboard() }
            )
            "ramp_set" -> SL_CustomKeyboard(
                modifier = Modifier.fillMaxWidth(),
                type = CustomKeyboardType.INT_VAL_RAMP,
                allowNegative = viewModel.exercise?.weightType == Exercise.WeightType.BODYWEIGHT,
                value = value,
                onValueChange = { onKeyboardValueChanged(it) },
                onPrevious = { focusManager.moveFocus(FocusDirection.Previous) },
                onNext = { focusManager.moveFocus(FocusDirection.Next) },
                onDone = { closeKeyboard() },
                rampSetIndex = selectedRampSetIndex
            )
            "increments_duration" -> SL_CustomKeyboard(
                type = CustomKeyboardType.INT_VAL_INCREMENTS,
                value = value,
                onValueChange = { onKeyboardValueChanged(it) },
                onDone = { closeKeyboard() },
                onReset = {
                    incrementsViewModel.onProgressiveOverloadToggled(false)
                    closeKeyboard()
                }
            )
            "bar_weight" -> SL_CustomKeyboard(
                modifier = Modifier.fillMaxWidth(),
                type = if (viewModel.weightUnit == Weight.Unit.KILOGRAMS) CustomKeyboardType.WEIGHT_KG else CustomKeyboardType.WEIGHT_LB,
                value = value,
                onValueChange = { onKeyboardValueChanged(it) },
                onDone = { closeKeyboard() }
            )
            else -> {}
        }
    }
    // Saveable, so a pending recalculation prompt survives configuration changes.
    var isRecalculateMadcowDialogVisible by rememberSaveable {
        mutableStateOf(false)
    }
    // A constant key starts these collectors once when the screen enters composition and cancels
    // them when it leaves. The callbacks used inside are the ones captured in that first
    // composition.
    LaunchedEffect(null) {
        // Each emission triggers its action once; the emitted values of goProScreen and
        // showRecalculateDialog are ignored.
        viewModel.goProScreen.onEach {
            onGoProPressed()
        }.launchIn(this)
        viewModel.showRecalculateDialog.onEach {
            isRecalculateMadcowDialogVisible = true
        }.launchIn(this)
        // Each emission is destructured into exercise, workout definition id and program, which
        // are passed on unchanged.
        viewModel.goToCopySettings.onEach { (exercise, workoutDefinitionId, program) ->
            onCopySettingsPressed(exercise, workoutDefinitionId, program)
        }.launchIn(this)
        // Saving increments is started by IncrementsViewModel but applied through
        // EditExerciseViewModel2. applyToAllExercises is read when each save is emitted, not when
        // the effect starts.
        incrementsViewModel.saveChangesFlow.onEach {
            viewModel.onExerciseIncrementsChanged(it.incrementWeight, it.incrementFrequency, it.deloadPercentage, it.deloadFrequency, incrementsViewModel.applyToAllExercises)
        }.launchIn(this)
    }
    // Confirm reports true and then closes the keyboard; dismiss reports false and leaves any open
    // edit as it is.
    if (isRecalculateMadcowDialogVisible) {
        SLAlertDialog(
            title = "Recalculate?",
            message = "Recalculate all other sets?",
            confirmText = stringResource(R.string.ok),
            dismissText = stringResource(R.string.cancel),
            onConfirm = {
                isRecalculateMadcowDialogVisible = false
                viewModel.onRecalculateDialogResult(true)
                closeKeyboard()
            },
            onDismiss = {
                isRecalculateMadcowDialogVisible = false
                viewModel.onRecalculateDialogResult(false)
            }
        )
    }
    if (isIncrementsDisclaimerVisible) {
        // With no increment state yet, the flag is reset during composition so the dialog does not
        // stay pending; the next recomposition then skips this block.
        val incrementState = incrementsViewModel.incrementState.collectAsState().value
        if (incrementState != null) {
            SL_Dialog_Increments_Disclaimer(incrementState) {
                isIncrementsDisclaimerVisible = false
            }
        } else {
            isIncrementsDisclaimerVisible = false
        }
    }
    if (isMadcowDisclaimerVisible) {
        // A missing exercise or name is passed as an empty string.
        SL_Dialog_MadcowIncrements_Disclaimer(exerciseName = viewModel.exercise?.name.orEmpty()) {
            isMadcowDisclaimerVisible = false
        }
    }
}
