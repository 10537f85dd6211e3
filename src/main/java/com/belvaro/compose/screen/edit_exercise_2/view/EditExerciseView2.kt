/*
 * Renders the exercise editing screen as one Compose function. It reads state from two view
 * models, EditExerciseViewModel2 for sets, weights, durations and ramp sets and
 * IncrementsViewModel for progression and deload. All text entry goes through one on-screen
 * SL_CustomKeyboard. When a field gains focus, the field's id, a row index for ramp sets, and the
 * starting and live TextFieldValue are stored in remembered state. The keyboard for that id pushes
 * each edit straight to the matching view model, and clearKeyboardState commits a changed value,
 * resets the state and drops focus. One-off events from the view models, the recalculate dialog
 * and two disclaimer dialogs are handled after the main layout.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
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
import com.belvaro.compose.data.format.formatSetRepScheme
import com.belvaro.compose.data.util.isCustom
import com.belvaro.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.compose.screen.edit_exercise_2.IncrementsViewModel
import com.belvaro.compose.ui.SLAlertDialog
import com.belvaro.compose.ui.SLDropdownMenu
import com.belvaro.compose.ui.SLHorizontalLine
import com.belvaro.compose.ui3.disclaimer.SL_Disclaimer_MadcowSetsRepsCustomization
import com.belvaro.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.compose.ui3.keyboard.SL_CustomKeyboard
import com.belvaro.compose.ui3.plate_calculator.SL_PlateCalculator
import com.belvaro.compose.ui3.plate_calculator.internal.SL_PlateCalculator_BecomePro
import com.belvaro.compose.ui3.text_field.SL_TextField_EditExercise
import com.belvaro.compose.ui3.text_field.SL_TextField_EditExercise_NonEditable
import com.belvaro.compose.ui3.text_field.SL_TextField_RampSets_Duration
import com.belvaro.compose.ui3.text_field.SL_TextField_RampSets_Weight
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Draws the whole screen from the collected flows and forwards navigation to the caller through
 * the on…Pressed lambdas. The `entries` set decides which straight-set, increment and bar-weight
 * fields appear. The remembered focus fields below decide which keyboard, if any, is drawn at the
 * bottom. Every callback that leaves the screen or opens a menu first tries to close the keyboard.
 * The keyboard and focus state is plain `remember`, so it does not survive a configuration change.
 * Only the recalculate dialog flag uses rememberSaveable.
 */
@Composable
fun EditExerciseView2(
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    onBackPressed: () -> Unit,
    onSetsRepsPressed: (exercise: Exercise) -> Unit,
    onIncrementsPressed: (exercise: Exercise) -> Unit,
    onPlatesPressed: () -> Unit,
    onGoProPressed: () -> Unit,
    onExerciseSettingsPressed: (exercise: Exercise) -> Unit,
    onCopySettingsPressed: (exercise: Exercise, origin: String, program: ProgramDefinition) -> Unit,
) {

    // region shared viewModel
    val context = LocalContext.current

    // - Plate calculator
    val isPlateCalculatorAvailable by viewModel.plateCalculatorAvailableStateFlow.collectAsState()
    // The calculator state can be null even when the calculator is available. The plate calculator
    // block below draws nothing in that case.
    val plateCalculatorUiState by viewModel.plateCalculatorUiStateFlow.collectAsState()

    // The set of EditExerciseViewModel2.Entry values that the view model wants shown. Each
    // optional field below is drawn only when its entry is in this set.
    val entries by viewModel.editExerciseEntriesStateFlow.collectAsState()
    // Gates `inputEnabled` on the straight-set sets, weight, machine weight, added weight and
    // duration fields. It does not affect the increment or bar weight fields.
    val isWeightEditingEnabled by viewModel.isWeightEditingEnabledStateFlow.collectAsState()

    // A weight with a `value` and a `unit`. Its unit also supplies the subtext of the bar weight
    // field further down.
    val exerciseWeight by viewModel.exerciseWeightStateFlow.collectAsState()
    val exerciseBarWeight by viewModel.exerciseBarWeightStateFlow.collectAsState()

    val exerciseDuration by viewModel.exerciseDurationStateFlow.collectAsState()
    val exerciseSets by viewModel.exerciseSetsStateFlow.collectAsState()
    val exerciseSetsReps by viewModel.exerciseSetsRepsStateFlow.collectAsState()

    // Chooses the layout. When false and an exercise is loaded, the ramp-set editors are shown.
    // When true, the bordered straight-set row is shown instead.
    val straightSetsEnabled by viewModel.straightSetsEnabled.collectAsState()

    // - Increments
    val progressiveOverloadActive by incrementsViewModel.progressiveOverloadActiveFlow.collectAsState()
    // The deload percentage field shows the stored percentage only while this is true, and "0"
    // otherwise. Deload frequency also needs it together with a percentage above zero.
    val deloadOverloadActive by incrementsViewModel.deloadOverloadActiveFlow.collectAsState()
    // Nullable pair. `first` is the IncrementType and picks the weight or time label, unit and
    // keyboard. `second` holds the increment amount (`value`) and its `unit`. When it is null, the
    // increment amount field is not drawn.
    val exerciseIncrement by incrementsViewModel.exerciseIncrementStateFlow.collectAsState()
    val incrementFrequency by incrementsViewModel.incrementFrequency.collectAsState()
    val deloadFrequency by incrementsViewModel.deloadFrequencyStateFlow.collectAsState()
    val deloadPercentage by incrementsViewModel.deloadPercentageStateFlow.collectAsState()
    // Non-pro users who tap increment frequency, deload percentage or deload frequency are sent to
    // onGoProPressed instead of getting the dropdown.
    val isPro by incrementsViewModel.isUserPro.collectAsState()
    // endregion


    // region  shared Keyboard
    val focusedEntryId = remember { mutableStateOf<String?>(null) }
    // Row index of the focused ramp-set field, set only by the ramp callbacks. clearKeyboardState
    // does not reset it, so it keeps the last ramp row until another ramp field takes focus. The
    // ramp editors receive it joined to the id as a string, e.g. "ramp_weight2". With nothing
    // focused, Kotlin interpolation turns the null id into "null".
    val focusedEntryIndex = remember { mutableStateOf<Int?>(null) }
    // Snapshot of the field's text taken when it gained focus. Keyboards fall back to it when the
    // typed text is empty, unparseable or zero. clearKeyboardState compares against it to decide
    // whether to commit.
    val initialEntryValue = remember { mutableStateOf<TextFieldValue?>(null) }
    // Live text and caret of the focused field, fed to the keyboard as its value. A non-null value
    // here also counts as "keyboard open" for the back handler and the tap-to-dismiss area.
    val focusedEntryValue = remember { mutableStateOf<TextFieldValue?>(null) }

    val focusManager = LocalFocusManager.current
    // Shared by all ramp-set rows and passed only to the ramp editors. The straight-set fields are
    // driven through focusManager and the id state instead.
    val focusRequester = remember { FocusRequester() }

    // Opens SL_Dialog_Increments_Disclaimer. It is set from the info icon that appears only while
    // progressive overload is active.
    var showIncrementsDisclaimer by remember { mutableStateOf(false) }
    var showMadcowIncrementsDisclaimer by remember { mutableStateOf(false) }

    // Intercepts system back. With an id or live value present, back first commits the field and
    // closes the keyboard, so a second back is needed to leave. Otherwise it calls onBackPressed.
    BackHandler { // if a keyboard is shown hide it, otherwise navigate back
        if (focusedEntryId.value != null || focusedEntryValue.value != null) {
            clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
        } else onBackPressed()
    }
    //endregion



    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(16.dp))

        // Tapping empty space in the scrollable area closes the keyboard. `indication = null`
        // keeps the tap from drawing a ripple over the whole form. The clickable sits before
        // verticalScroll in the chain, so it wraps the scrolling content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true)
                .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
                    if (focusedEntryId.value != null || focusedEntryValue.value != null) {
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    }
                }
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Three outcomes. Available with a state shows the calculator. Unavailable shows the
            // upgrade card that routes to onGoProPressed. Available but with a null state draws
            // nothing until the flow emits. The `!!` relies on the null check in the same
            // condition.
            if (isPlateCalculatorAvailable && plateCalculatorUiState != null) {
                SL_PlateCalculator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 24.dp)
                        .padding(horizontal = 24.dp),
                    state = plateCalculatorUiState!!,
                )
            } else if (!isPlateCalculatorAvailable) {
                SL_PlateCalculator_BecomePro(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 24.dp)
                        .padding(horizontal = 24.dp),
                    onUpgradePressed = { onGoProPressed() },
                )
            }


            // region ramp sets
            val exercise = viewModel.exercise
            // Ramp sets replace the straight-set row whenever straight sets are off. A null
            // exercise hides them entirely. WEIGHT goals get the weight editor; every other goal
            // type gets the duration editor.
            if (!straightSetsEnabled && exercise != null) {
                when (exercise.goalType) {
                    Exercise.GoalType.WEIGHT -> {
                        // Each row has a reps (set) cell and a weight cell. Focus callbacks store
                        // the row index and pick RAMP_SET_ID or RAMP_WEIGHT_ID, which selects the
                        // keyboard at the bottom. The Madcow-specific flag is collected twice,
                        // once to lock the rows and once to disable them.
                        // `disableRampHighlighting` suppresses the next-set highlight by passing
                        // null.
                        SL_TextField_RampSets_Weight(
                            exercise = exercise,
                            isLocked = viewModel.isMadcowSpecificExercise.collectAsState().value,
                            weightUnit = viewModel.weightUnit,
                            nextExerciseSetIndex = if (viewModel.disableRampHighlighting) null else viewModel.nextExerciseSetIndex,
                            enabled = !viewModel.isMadcowSpecificExercise.collectAsState().value,
                            focusedEntryId = "${focusedEntryId.value}${focusedEntryIndex.value}",
                            focusedEntryValue = focusedEntryValue.value,
                            textFocusRequester = focusRequester,
                            onSetFocusChanged = { index, it ->
                                focusedEntryValue.value = TextFieldValue(it, TextRange(it.length))
                                initialEntryValue.value = TextFieldValue(it, TextRange(it.length))
                                focusedEntryId.value = RAMP_SET_ID
                                focusedEntryIndex.value = index
                            },
                            onWeightFocusChanged = { index, it ->
                                focusedEntryValue.value = TextFieldValue(it, TextRange(it.length))
                                initialEntryValue.value = TextFieldValue(it, TextRange(it.length))
                                focusedEntryId.value = RAMP_WEIGHT_ID
                                focusedEntryIndex.value = index
                            },
                            onSetsRepsPressed = { viewModel.exercise?.let { onSetsRepsPressed(it) }; },
                            onAddSetPressed = { viewModel.onAddSetPressed() },
                            onDuplicateSetPressed = { viewModel.onDuplicateSetPressed(it) },
                            onRemoveSetPressed = { viewModel.onRemoveSetPressed(it) }
                        )
                    }

                    else -> {
                        // Duration rows have one editable cell per row, keyed RAMP_DURATION_ID.
                        // Its keyboard writes through onExerciseSetRepsChanged and
                        // onCopyRepsPressed, the same calls as the reps keyboard.
                        SL_TextField_RampSets_Duration(
                            exercise = exercise,
                            nextExerciseSetIndex = viewModel.nextExerciseSetIndex,
                            focusedEntryId = "${focusedEntryId.value}${focusedEntryIndex.value}",
                            focusedEntryValue = focusedEntryValue.value,
                            textFocusRequester = focusRequester,
                            onSetFocusChanged = { index, it ->
                                focusedEntryValue.value = TextFieldValue(it, TextRange(it.length))
                                initialEntryValue.value = TextFieldValue(it, TextRange(it.length))
                                focusedEntryId.value = RAMP_DURATION_ID
                                focusedEntryIndex.value = index
                            },
                            onSetsRepsPressed = { viewModel.exercise?.let { onSetsRepsPressed(it) }; },
                            onAddSetPressed = { viewModel.onAddSetPressed() },
                            onDuplicateSetPressed = { viewModel.onDuplicateSetPressed(it) },
                            onRemoveSetPressed = { viewModel.onRemoveSetPressed(it) }
                        )
                    }

                }
            }
            //endregion ramp sets


            // region straight sets
            if (straightSetsEnabled)
                // Straight-set fields share one bordered row. Each visible field gets an equal
                // share of the width through `weight(1f, true)`.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .border(1.dp, BorderUnselectedColor, RoundedCornerShape(16.dp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // sets
                    if (entries.contains(EditExerciseViewModel2.Entry.SETS) && straightSetsEnabled && viewModel.previewWeight == null) {
                        // The field text is the current set count. The same string seeds both the
                        // live and the initial TextFieldValue when focus arrives.
                        val sets = exerciseSets.toString()
                        SL_TextField_EditExercise(
                            title = stringResource(R.string.sets),
                            value = sets,
                            subtext = "",
                            inputEnabled = isWeightEditingEnabled,
                            focusedValue = if (focusedEntryId.value == SETS_ID) focusedEntryValue.value else null,
                            textAlign = TextAlign.Center,
                            focused = focusedEntryId.value == SETS_ID,
                            modifier = Modifier.weight(1f, true),
                            onTextFocusChanged = { gainedFocus ->
                                clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)

                                if (gainedFocus) {
                                    // Every straight-set field follows this order. It calls
                                    // clearKeyboardState first, which commits whatever field was
                                    // open and clears focus. Only on gaining focus does it store
                                    // the new text, with the caret at the end via
                                    // TextRange(length), and set the id that selects the keyboard.
                                    // The id is written last, after both values are in place.
                                    focusedEntryValue.value = TextFieldValue(sets, TextRange(sets.length))
                                    initialEntryValue.value = TextFieldValue(sets, TextRange(sets.length))
                                    focusedEntryId.value = SETS_ID
                                }
                            }
                        )
                    }


                    // sets x reps
                    if (entries.contains(EditExerciseViewModel2.Entry.SETS_REPS) && straightSetsEnabled && viewModel.previewWeight == null) {
                        // Not editable here. A tap closes any open keyboard and hands the loaded
                        // exercise to onSetsRepsPressed. The shown value comes from
                        // formatSetRepScheme.
                        SL_TextField_EditExercise_NonEditable(
                            modifier = Modifier.weight(1f, true),
                            title = stringResource(R.string.sets_reps),
                            value = formatSetRepScheme(exerciseSetsReps, context),
                            textAlign = TextAlign.Center,
                            onClick = {
                                clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)

                                viewModel.exercise?.let {
                                    if (focusedEntryId.value != null) clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)

                                    // reroute to set/rep customization
                                    onSetsRepsPressed(it)
                                }
                            }
                        )
                    }


                    // [straight sets] weight
                    if (entries.contains(EditExerciseViewModel2.Entry.WEIGHT) && straightSetsEnabled) {
                        // Weight is shown with toStringReduced(3) and its localized unit. Focus
                        // stores WEIGHT_ID, which opens a kg or lb keyboard depending on
                        // viewModel.weightUnit.
                        val weight = exerciseWeight.value.toStringReduced(3)
                        SL_TextField_EditExercise(
                            title = stringResource(R.string.exercise_weight),
                            value = weight,
                            subtext = exerciseWeight.unit.toLocalizedString(context),
                            inputEnabled = isWeightEditingEnabled,
                            focusedValue = if (focusedEntryId.value == WEIGHT_ID) focusedEntryValue.value else null,
                            textAlign = TextAlign.Center,
                            focused = focusedEntryId.value == WEIGHT_ID,
                            modifier = Modifier.weight(1f, true),
                            onTextFocusChanged = { gainedFocus ->
                                clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)

                                if (gainedFocus) {
                                    focusedEntryValue.value = TextFieldValue(weight, TextRange(weight.length))
                                    initialEntryValue.value = TextFieldValue(weight, TextRange(weight.length))
                                    focusedEntryId.value = WEIGHT_ID
                                }
                            }
                        )
                    }


                    // [straight sets] machine weight
                    if (entries.contains(EditExerciseViewModel2.Entry.MACHINE_WEIGHT) && straightSetsEnabled) {
                        // Machine weight reuses WEIGHT_ID and the same exerciseWeight value. The
                        // two fields therefore share one keyboard branch and both write through
                        // onExerciseWeightChanged.
                        val weight = exerciseWeight.value.toStringReduced(3)
                        SL_TextField_EditExercise(
                            title = stringResource(R.string.machine_weight),
                            value = weight,
                            subtext = exerciseWeight.unit.toLocalizedString(context),
                            inputEnabled = isWeightEditingEnabled,
                            focusedValue = if (focusedEntryId.value == WEIGHT_ID) focusedEntryValue.value else null,
                            textAlign = TextAlign.Center,
                            focused = focusedEntryId.value == WEIGHT_ID,
                            modifier = Modifier.weight(1f, true),
                            onTextFocusChanged = { gainedFocus ->
                                clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)

                                if (gainedFocus) {
                                    focusedEntryValue.value = TextFieldValue(weight, TextRange(weight.length))
                                    initialEntryValue.value = TextFieldValue(weight, TextRange(weight.length))
                                    focusedEntryId.value = WEIGHT_ID
                                }
                            }
                        )
                    }


                    // [straight sets] added weight
                    if (entries.contains(EditExerciseViewModel2.Entry.ADDED_WEIGHT) && straightSetsEnabled) {
                        // Added weight uses the literal id "negative_weight" rather than a
                        // constant. That id turns on the keyboard's bodyweight option. It also
                        // lets a typed zero through to the view model instead of replacing it with
                        // the initial value.
                        val weight = exerciseWeight.value.toStringReduced(3)
                        SL_TextField_EditExercise(
                            title = stringResource(R.string.added_weight),
                            value = weight,
                            subtext = exerciseWeight.unit.toLocalizedString(context),
                            inputEnabled = isWeightEditingEnabled,
                            focusedValue = if (focusedEntryId.value == "negative_weight") focusedEntryValue.value else null,
                            textAlign = TextAlign.Center,
                            focused = focusedEntryId.value == "negative_weight",
                            modifier = Modifier.weight(1f, true),
                            onTextFocusChanged = { gainedFocus ->
                                clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)

                                if (gainedFocus) {
                                    focusedEntryValue.value = TextFieldValue(weight, TextRange(weight.length))
                                    initialEntryValue.value = TextFieldValue(weight, TextRange(weight.length))
                                    focusedEntryId.value = "negative_weight"
                                }
                            }
                        )
                    }

                    // [straight sets] duration
                    if (entries.contains(EditExerciseViewModel2.Entry.DURATION) && straightSetsEnabled) {
                        // Duration is edited as a whole number with the fixed subtext "sec". The
                        // INT_VAL keyboard and onExerciseDurationChanged handle it.
                        val duration = exerciseDuration.toString()
                        SL_TextField_EditExercise(
                            title = stringResource(R.string.duration),
                            value = duration,
                            subtext = "sec",
                            inputEnabled = isWeightEditingEnabled,
                            focusedValue = if (focusedEntryId.value == DURATION_ID) focusedEntryValue.value else null,
                            textAlign = TextAlign.Center,
                            focused = focusedEntryId.value == DURATION_ID,
                            modifier = Modifier.weight(1f, true),
                            onTextFocusChanged = { gainedFocus ->
                                clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)

                                if (gainedFocus) {
                                    focusedEntryValue.value = TextFieldValue(duration, TextRange(duration.length))
                                    initialEntryValue.value = TextFieldValue(duration, TextRange(duration.length))
                                    focusedEntryId.value = DURATION_ID
                                }
                            }
                        )
                    }
                }
            //endregion straight sets


            // Madcow disclaimer
            if (viewModel.isMadcowSpecificExercise.collectAsState().value) {
                // Shown whenever the exercise is Madcow-specific, regardless of which set layout
                // is active. The same flag locks and disables the ramp weight editor above.
                SL_Disclaimer_MadcowSetsRepsCustomization(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }

            // region Increments
            if (entries.contains(EditExerciseViewModel2.Entry.INCREMENTS)) {
                // For Madcow-dependant exercises, progression is shown as a fixed "auto
                // calculated" field with an empty click handler. Only the info icon reacts,
                // opening the Madcow increments disclaimer. The frequency and deload controls are
                // not drawn in this branch.
                if (viewModel.isMadcowDependantExercise.collectAsState().value) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .border(1.dp, BorderUnselectedColor, RoundedCornerShape(16.dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            SL_TextField_EditExercise_NonEditable(
                                modifier = Modifier.fillMaxWidth(),
                                title = stringResource(R.string.progression),
                                value = stringResource(R.string.auto_calculated),
                                textAlign = TextAlign.Center,
                                onClick = {},
                            )

                            // icon for Madcow disclaimer
                            Icon(
                                painter = painterResource(R.drawable.icon_info),
                                contentDescription = "Info icon",
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .clickable(
                                        onClick = { showMadcowIncrementsDisclaimer = true }
                                    )
                                    .padding(16.dp),
                                tint = MaterialTheme.colors.onSurface
                                    .copy(alpha = ContentAlpha.medium)
                            )
                        }
                    }
                } else {
                    // Normal progression block. It has a selector that turns progressive overload
                    // on or off, and while on it adds rows for increment amount, increment
                    // frequency, deload percentage and deload frequency.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                            .border(1.dp, BorderUnselectedColor, RoundedCornerShape(16.dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {

                            // Remembered inside the Box, so each dropdown keeps its own open flag.
                            // Both the field's click and the menu's display click open it.
                            var incrementsMenuState by remember { mutableStateOf(false) }

                            // Shows "none" when overload is off. When it is on, it shows "weight"
                            // for WEIGHT goal exercises and "time" for any other goal or a null
                            // exercise.
                            SL_TextField_EditExercise_NonEditable(
                                modifier = Modifier.fillMaxWidth(),
                                title = stringResource(R.string.progression),
                                value = if (progressiveOverloadActive) {
                                    if (exercise?.goalType == Exercise.GoalType.WEIGHT) {
                                        stringResource(R.string.weight)
                                    } else {
                                        stringResource(R.string.time)
                                    }
                                } else {
                                    stringResource(R.string.none)
                                },
                                onClick = { incrementsMenuState = true },
                                textAlign = TextAlign.Center,
                            )
                            if (progressiveOverloadActive) {
                                // icon for increments disclaimer
                                Icon(
                                    painter = painterResource(R.drawable.icon_info),
                                    contentDescription = "Info icon",
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .clickable(
                                            onClick = { showIncrementsDisclaimer = true }
                                        )
                                        .padding(16.dp),
                                    tint = MaterialTheme.colors.onSurface
                                        .copy(alpha = ContentAlpha.medium)
                                )
                            }
                            // Two options. Index 0 disables progressive overload and any other
                            // index enables it. The second label follows exerciseIncrement's type,
                            // not the exercise goal type, so it reads "time" while
                            // exerciseIncrement is null.
                            SLDropdownMenu(
                                modifier = Modifier
                                    .padding(start = 16.dp)
                                    .align(Alignment.Center),
                                dropdownIcon = false,
                                options = listOf(
                                    stringResource(R.string.disabled),
                                    if (exerciseIncrement?.first == EditExerciseViewModel2.IncrementType.WEIGHT) stringResource(R.string.weight) else stringResource(R.string.time),
                                ),
                                onDisplayClick = { incrementsMenuState = true },
                                optionSelectedClick = {
                                    if (it == 0) incrementsViewModel.onProgressiveOverloadToggled(false)
                                    else incrementsViewModel.onProgressiveOverloadToggled(true)
                                    incrementsMenuState = false
                                },
                                overrideExpanded = incrementsMenuState,
                                onExpandedDismissed = { incrementsMenuState = false }
                            )
                        }

                        if (progressiveOverloadActive) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // increment amount
                                if (exerciseIncrement != null) {
                                    // The amount is read through `!!` after the null check on the
                                    // enclosing line. Increment type picks the subtext: the
                                    // increment's own localized unit for WEIGHT and "sec"
                                    // otherwise.
                                    val value = exerciseIncrement!!.second.value.toStringReduced(3)
                                    SL_TextField_EditExercise(
                                        title = stringResource(R.string.increments),
                                        value = value,
                                        subtext = if (exerciseIncrement!!.first == EditExerciseViewModel2.IncrementType.WEIGHT) exerciseIncrement!!.second.unit.toLocalizedString(context)
                                        else "sec",
                                        focusedValue = if (focusedEntryId.value == INCREMENT_WEIGHT_ID || focusedEntryId.value == INCREMENT_DURATION_ID) focusedEntryValue.value else null,
                                        textAlign = TextAlign.Center,
                                        focused = focusedEntryId.value == INCREMENT_WEIGHT_ID || focusedEntryId.value == INCREMENT_DURATION_ID,
                                        modifier = Modifier.weight(1f, true),
                                        onTextFocusChanged = { gainedFocus ->
                                            if (gainedFocus) {
                                                // Unlike the straight-set fields, this handler does
                                                // not call clearKeyboardState first, so a previously
                                                // open field is not committed through it. Losing
                                                // focus does nothing here. The id is chosen from the
                                                // increment type, which selects the increments
                                                // keyboard for weight or for time.
                                                initialEntryValue.value = TextFieldValue(value, TextRange(value.length))
                                                focusedEntryValue.value = TextFieldValue(value, TextRange(value.length))
                                                focusedEntryId.value =
                                                    if (exerciseIncrement!!.first == EditExerciseViewModel2.IncrementType.WEIGHT) INCREMENT_WEIGHT_ID
                                                    else INCREMENT_DURATION_ID
                                            }
                                        }
                                    )
                                }

                                Box(
                                    modifier = Modifier.weight(1f, true),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // Dropdown open flag for increment frequency, kept separate
                                    // from the deload frequency menu's flag of the same name
                                    // further down.
                                    var frequencyMenuState by remember { mutableStateOf(false) }

                                    // increment frequency
                                    SL_TextField_EditExercise_NonEditable(
                                        title = stringResource(R.string.frequency),
                                        textAlign = TextAlign.Center,
                                        value = when (incrementFrequency) {
                                            // Only 1 to 4 are shown as themselves. Any other
                                            // stored value, including 0 or 7, displays as "5".
                                            1 -> "1"
                                            2 -> "2"
                                            3 -> "3"
                                            4 -> "4"
                                            else -> "5"
                                        },
                                        onClick = {
                                            if (!isPro) {
                                                // Non-pro users never see the menu. Pro users first
                                                // have any open keyboard committed and closed, then
                                                // the menu opens.
                                                onGoProPressed()
                                            } else {
                                                if (focusedEntryId.value != null || focusedEntryValue.value != null) {
                                                    clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                                                }

                                                frequencyMenuState = true
                                            }
                                        }
                                    )

                                    // frequency dropdown
                                    SLDropdownMenu(
                                        modifier = Modifier.padding(start = 16.dp),
                                        dropdownIcon = false,
                                        options = listOf(
                                            stringResource(R.string.after_one_workout),
                                            stringResource(R.string.after_two_workouts),
                                            stringResource(R.string.after_three_workouts),
                                            stringResource(R.string.after_four_workouts),
                                            stringResource(R.string.after_five_workouts)
                                        ),
                                        onDisplayClick = { frequencyMenuState = true },
                                        optionSelectedClick = {
                                            when (it) {
                                                // Menu position maps to workout count by adding one,
                                                // e.g. index 2 gives 3. Any index from 4 upward
                                                // sends 5.
                                                0 -> incrementsViewModel.onIncrementFrequencyChanged(1)
                                                1 -> incrementsViewModel.onIncrementFrequencyChanged(2)
                                                2 -> incrementsViewModel.onIncrementFrequencyChanged(3)
                                                3 -> incrementsViewModel.onIncrementFrequencyChanged(4)
                                                else -> incrementsViewModel.onIncrementFrequencyChanged(5)
                                            }
                                            frequencyMenuState = false
                                        },
                                        overrideExpanded = frequencyMenuState,
                                        onExpandedDismissed = { frequencyMenuState = false }
                                    )

                                }
                            }
                        }

                        if (progressiveOverloadActive) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {

                                Box(
                                    contentAlignment = Alignment.TopStart,
                                    modifier = Modifier.weight(1f, true),
                                ) {
                                    // deload percentage
                                    var deloadPercentageMenuState by remember { mutableStateOf(false) }

                                    // percentage text field
                                    SL_TextField_EditExercise_NonEditable(
                                        title = stringResource(R.string.deload),
                                        value = if (deloadOverloadActive) stringResource(R.string.x_percent, deloadPercentage.toString())
                                        else stringResource(R.string.x_percent, "0"),
                                        textAlign = TextAlign.Center,
                                        onClick = {
                                            if (!isPro) onGoProPressed()
                                            else {
                                                // This path drops the keyboard state without
                                                // committing the pending text and without calling
                                                // focusManager.clearFocus. Values typed so far have
                                                // already been pushed live by the keyboard's
                                                // onValueChanged.
                                                if (focusedEntryId.value != null || focusedEntryValue.value != null) {
                                                    focusedEntryId.value = null
                                                    focusedEntryValue.value = null
                                                    initialEntryValue.value = null
                                                }

                                                deloadPercentageMenuState = true
                                            }
                                        },
                                    )

                                    // percentage dropdown
                                    SLDropdownMenu(
                                        modifier = Modifier.padding(start = 16.dp),
                                        dropdownIcon = false,
                                        options = listOf(
                                            "Disable",
                                            "5%",
                                            "10%",
                                            "15%",
                                            "20%",
                                            "25%",
                                            "30%",
                                            "35%",
                                            "40%",
                                            "45%",
                                            "50%"
                                        ),
                                        onDisplayClick = { deloadPercentageMenuState = true },
                                        optionSelectedClick = {
                                            incrementsViewModel.onDeloadPercentageChanged(
                                                when (it) {
                                                    // Index n maps to n × 5 percent, so index 3 gives
                                                    // 15. Index 0 ("Disable") sends 0, and any index
                                                    // from 10 upward sends 50.
                                                    0 -> 0
                                                    1 -> 5
                                                    2 -> 10
                                                    3 -> 15
                                                    4 -> 20
                                                    5 -> 25
                                                    6 -> 30
                                                    7 -> 35
                                                    8 -> 40
                                                    9 -> 45
                                                    else -> 50
                                                }
                                            )

                                            deloadPercentageMenuState = false
                                        },
                                        overrideExpanded = deloadPercentageMenuState,
                                        onExpandedDismissed = { deloadPercentageMenuState = false },
                                    )
                                }

                                // deload frequency
                                Box(
                                    modifier = Modifier.weight(1f, true),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    var frequencyMenuState by remember { mutableStateOf(false) }
                                    // Deload frequency is meaningful only when deload is active
                                    // and its percentage is above zero. Otherwise the field reads
                                    // "None" and is passed `clickable = false`.
                                    val deloadFrequencyEnabled = deloadOverloadActive && deloadPercentage > 0

                                    // deload frequency
                                    SL_TextField_EditExercise_NonEditable(
                                        title = stringResource(R.string.frequency),
                                        textAlign = TextAlign.Center,
                                        value = if (deloadFrequencyEnabled) deloadFrequency.toString() else "None",
                                        clickable = deloadFrequencyEnabled,
                                        onClick = {
                                            if (!isPro) {
                                                onGoProPressed()
                                            } else {
                                                if (focusedEntryId.value != null || focusedEntryValue.value != null) {
                                                    clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                                                }

                                                frequencyMenuState = true
                                            }
                                        }
                                    )
                                    // frequency dropdown
                                    SLDropdownMenu(
                                        modifier = Modifier.padding(start = 16.dp),
                                        dropdownIcon = false,
                                        options = listOf(
                                            stringResource(R.string.after_one_workout),
                                            stringResource(R.string.after_two_workouts),
                                            stringResource(R.string.after_three_workouts),
                                            stringResource(R.string.after_four_workouts),
                                            stringResource(R.string.after_five_workouts)
                                        ),
                                        onDisplayClick = { frequencyMenuState = true },
                                        optionSelectedClick = {
                                            when (it) {
                                                0 -> incrementsViewModel.onDeloadFrequencyChanged(1)
                                                1 -> incrementsViewModel.onDeloadFrequencyChanged(2)
                                                2 -> incrementsViewModel.onDeloadFrequencyChanged(3)
                                                3 -> incrementsViewModel.onDeloadFrequencyChanged(4)
                                                else -> incrementsViewModel.onDeloadFrequencyChanged(5)
                                            }
                                            frequencyMenuState = false
                                        },
                                        overrideExpanded = frequencyMenuState,
                                        onExpandedDismissed = { frequencyMenuState = false }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            //endregion increments

            // region bar weight
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .border(1.dp, BorderUnselectedColor, RoundedCornerShape(16.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // bar weight
                if (entries.contains(EditExerciseViewModel2.Entry.BAR_WEIGHT)) {
                    // Bar weight takes its digits from exerciseBarWeight but its unit subtext from
                    // exerciseWeight. On focus it sets BAR_WEIGHT_ID without first calling
                    // clearKeyboardState.
                    val barWeight = exerciseBarWeight.value.toStringReduced(3)
                    SL_TextField_EditExercise(
                        title = stringResource(R.string.bar_weight),
                        value = barWeight,
                        textAlign = TextAlign.Center,
                        subtext = exerciseWeight.unit.toLocalizedString(context),
                        focusedValue = if (focusedEntryId.value == BAR_WEIGHT_ID) focusedEntryValue.value else null,
                        focused = focusedEntryId.value == BAR_WEIGHT_ID,
                        modifier = Modifier.weight(1f, true),
                        onTextFocusChanged = { gainedFocus ->
                            if (gainedFocus) {
                                focusedEntryValue.value = TextFieldValue(barWeight, TextRange(barWeight.length))
                                initialEntryValue.value = TextFieldValue(barWeight, TextRange(barWeight.length))
                                focusedEntryId.value = BAR_WEIGHT_ID
                            }
                        }
                    )
                }

                // plate calculator
                if (entries.contains(EditExerciseViewModel2.Entry.PLATES)) {
                    // Closes the keyboard only when an id is set, then navigates to the plates
                    // screen.
                    SL_TextField_EditExercise_NonEditable(
                        modifier = Modifier.weight(1f, true),
                        title = stringResource(R.string.plates),
                        textAlign = TextAlign.Center,
                        trailingIcon = painterResource(R.drawable.icon_chevron_right),
                        onClick = {
                            if (focusedEntryId.value != null) clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                            onPlatesPressed()
                        }
                    )
                }
            }
            // endregion

            // region options
            Spacer(Modifier.height(12.dp))

            // horizontal line
            SLHorizontalLine()

            Spacer(Modifier.height(12.dp))


            // Offered only for WEIGHT goal exercises. The tap is reported to the view model. The
            // onCopySettingsPressed navigation lambda is called only from the goToCopySettings
            // collector in the LaunchedEffect below.
            if (exercise?.goalType == Exercise.GoalType.WEIGHT) {
                SL_TextField_EditExercise_NonEditable(
                    title = stringResource(R.string.copy_settings),
                    isWarning = false,
                    onClick = {
                        viewModel.onCopySettingsPressed()
                    },
                )
                Spacer(Modifier.height(12.dp))
            }


            // Remembered inside the scrolling column, so the reset confirmation is dismissed if
            // the screen is recreated. Custom exercises get a settings link instead of the reset
            // option.
            var resetExerciseDialog by remember { mutableStateOf(false) }
            if (viewModel.exercise?.isCustom() == true) {
                SL_TextField_EditExercise_NonEditable(
                    title = stringResource(R.string.exercise_settings),
                    isWarning = false,
                    onClick = {
                        viewModel.exercise?.let { onExerciseSettingsPressed(it) }
                    },
                )
            } else {
                SL_TextField_EditExercise_NonEditable(
                    title = stringResource(R.string.reset_exercise),
                    isWarning = true,
                    onClick = { resetExerciseDialog = true },
                )
            }
            // dialog
            if (resetExerciseDialog) {
                // On confirm, the reset may return a new state. When it does, the state is handed
                // to incrementsViewModel so the progression controls match the reset exercise. The
                // dialog closes either way.
                SLAlertDialog(
                    title = stringResource(R.string.reset_exercise),
                    text = stringResource(R.string.reset_exercise_message),
                    positiveText = stringResource(R.string.reset),
                    negativeText = stringResource(R.string.cancel),
                    onPositivePressed = {
                        viewModel.onResetExercisePressed()?.let { newState ->
                            incrementsViewModel.onStateUpdatedFromDifferentComponent(newState)
                        }
                        resetExerciseDialog = false
                    },
                    onNegativePressed = { resetExerciseDialog = false },
                )
            }
        }
        // endregion

        // region keyboard
        val keyboardId = focusedEntryId.value
        // With no focused value the keyboard gets empty text. A keyboard is drawn only when the id
        // below matches a branch.
        val focusedValue = focusedEntryValue.value ?: TextFieldValue("")

        // Unit of the increment amount. It picks the kg or lb increments keyboard, independently
        // of the exercise's own weightUnit. A null unit falls through to the lb keyboard.
        val increments = exerciseIncrement?.second?.unit

        // The focused id alone decides which keyboard appears below the scroll area, so setting an
        // id opens a keyboard and nulling it closes it. An id with no branch here shows nothing.
        when (keyboardId) {
            DURATION_ID -> {
                // Each keystroke is pushed immediately. Text that is not an integer, such as ""
                // after deleting every digit, is replaced by the initial value, and by 0 if that
                // also fails. For example, clearing "45" sends 45.
                SL_CustomKeyboard(
                    modifier = Modifier.fillMaxWidth(),
                    type = CustomKeyboardType.INT_VAL,
                    value = focusedValue,
                    onValueChanged = { it ->
                        focusedEntryValue.value = it
                        viewModel.onExerciseDurationChanged(it.text.toIntOrNull() ?: initialEntryValue.value?.text?.toIntOrNull() ?: 0)
                    },
                    onDonePressed = {
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    }
                )
            }
            WEIGHT_ID,
            "negative_weight" -> {
                // Shared by weight, machine weight and added weight. A parsed 0.0 is treated as
                // "no entry" and replaced by the initial value, except for "negative_weight",
                // where zero is sent as typed.
                SL_CustomKeyboard(
                    modifier = Modifier.fillMaxWidth(),
                    type = if (viewModel.weightUnit == Weight.Unit.KILOGRAMS) CustomKeyboardType.WEIGHT_KG
                    else CustomKeyboardType.WEIGHT_LB,
                    bodyweightEnabled = keyboardId == "negative_weight",
                    value = focusedValue,
                    onValueChanged = { it ->
                        focusedEntryValue.value = it
                        var value = it.text.toLocaleDouble()
                        if (value == 0.0 && focusedEntryId.value != "negative_weight") {
                            value = initialEntryValue.value?.text?.toLocaleDouble() ?: 0.0
                        }
                        viewModel.onExerciseWeightChanged(value)
                    },
                    onDonePressed = {
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    }
                )
            }
            INCREMENT_WEIGHT_ID -> {
                // Each keystroke sends the amount, with zero falling back to the initial value.
                // Done reads the live text: if it parses to 0.0, progression is switched off.
                // Escape always switches it off. Both handlers clear the three state values
                // directly, without committing through clearKeyboardState or calling
                // focusManager.clearFocus.
                SL_CustomKeyboard(
                    type = if (increments == Weight.Unit.KILOGRAMS) CustomKeyboardType.WEIGHT_KG_INCREMENTS
                    else CustomKeyboardType.WEIGHT_LB_INCREMENTS,
                    value = focusedValue,
                    onValueChanged = { it ->
                        focusedEntryValue.value = it
                        var value = it.text.toLocaleDouble()
                        if (value == 0.0) value = initialEntryValue.value?.text?.toLocaleDouble() ?: 0.0
                        incrementsViewModel.onIncrementChanged(value)
                    },
                    onDonePressed = {
                        // disable increments if value is now zero
                        if (focusedEntryValue.value?.text?.toLocaleDouble() == 0.0) incrementsViewModel.onProgressiveOverloadToggled(false)
                        focusedEntryValue.value = null
                        focusedEntryId.value = null
                        initialEntryValue.value = null
                    },
                    onEscapePressed = {
                        incrementsViewModel.onProgressiveOverloadToggled(false)
                        focusedEntryValue.value = null
                        focusedEntryId.value = null
                        initialEntryValue.value = null
                    }
                )
            }
            RAMP_WEIGHT_ID -> {
                // Edits the weight of the ramp row stored in focusedEntryIndex, with zero replaced
                // by the initial value. Copy sends that row's index, or -1 if none, to
                // onCopyWeightPressed, then closes the keyboard. The bodyweight option depends on
                // the exercise's weight type.
                SL_CustomKeyboard(
                    modifier = Modifier.fillMaxWidth(),
                    type = if (viewModel.weightUnit == Weight.Unit.KILOGRAMS) CustomKeyboardType.WEIGHT_KG_RAMP
                    else CustomKeyboardType.WEIGHT_LB_RAMP,
                    bodyweightEnabled = viewModel.exercise?.weightType == Exercise.WeightType.BODYWEIGHT,
                    value = focusedValue,
                    onValueChanged = { it ->
                        focusedEntryValue.value = it
                        var value = it.text.toLocaleDouble()
                        if (value == 0.0) {
                            value = initialEntryValue.value?.text?.toLocaleDouble() ?: 0.0
                        }
                        viewModel.onExerciseSetWeightChanged(value, focusedEntryIndex.value)
                    },
                    onCopyPressed = {
                        viewModel.onCopyWeightPressed(focusedEntryIndex.value ?: -1)
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    },
                    onNextPressed = {
                        if (focusManager.moveFocus(FocusDirection.Down)) {
                            // moveFocus returns whether focus actually moved. Moving down then
                            // left lands on the first cell of the next row. When there is no row
                            // below, Next behaves like Done and closes the keyboard.
                            focusManager.moveFocus(FocusDirection.Left)
                            viewModel.onExerciseSetWeightFocusChanged()
                        } else {
                            clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                        }
                    },
                    onDonePressed = {
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    },
                    index = focusedEntryIndex.value,
                )
            }
            SETS_ID -> {
                // Same live-push rule as duration. For example, an empty field sends the initial
                // set count, and an unparseable initial value sends 0.
                SL_CustomKeyboard(
                    modifier = Modifier.fillMaxWidth(),
                    type = CustomKeyboardType.INT_VAL,
                    value = focusedValue,
                    onValueChanged = { it ->
                        focusedEntryValue.value = it
                        viewModel.onExerciseSetsChanged(it.text.toIntOrNull() ?: initialEntryValue.value?.text?.toIntOrNull() ?: 0)
                    },
                    onDonePressed = {
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    }
                )
            }
            RAMP_SET_ID -> {
                // Reps of a ramp row, sent with the row index. Next first tries the cell to the
                // right in the same row and stops there if focus moved. Otherwise it drops to the
                // next row's first cell, or closes the keyboard on the last row.
                SL_CustomKeyboard(
                    modifier = Modifier.fillMaxWidth(),
                    type = CustomKeyboardType.INT_VAL_RAMP,
                    bodyweightEnabled = viewModel.exercise?.weightType == Exercise.WeightType.BODYWEIGHT,
                    value = focusedValue,
                    onValueChanged = { it ->
                        focusedEntryValue.value = it
                        viewModel.onExerciseSetRepsChanged(it.text.toIntOrNull() ?: initialEntryValue.value?.text?.toIntOrNull() ?: 0, focusedEntryIndex.value)
                    },
                    onCopyPressed = {
                        viewModel.onCopyRepsPressed(focusedEntryIndex.value ?: -1)
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    },
                    onNextPressed = {
                        if (focusManager.moveFocus(FocusDirection.Right)) return@SL_CustomKeyboard

                        if (focusManager.moveFocus(FocusDirection.Down)) {
                            focusManager.moveFocus(FocusDirection.Left)
                            viewModel.onExerciseSetWeightFocusChanged()
                        } else {
                            clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                        }
                    },
                    onDonePressed = {
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    },
                    index = focusedEntryIndex.value,
                )
            }
            RAMP_DURATION_ID -> {
                // Duration rows reuse the reps path: values go through onExerciseSetRepsChanged
                // and copy through onCopyRepsPressed. Bodyweight is always off, and Next follows
                // the same right, then down-and-left order as the reps keyboard.
                SL_CustomKeyboard(
                    modifier = Modifier.fillMaxWidth(),
                    type = CustomKeyboardType.INT_VAL_RAMP,
                    bodyweightEnabled = false,
                    value = focusedValue,
                    onValueChanged = { it ->
                        focusedEntryValue.value = it
                        viewModel.onExerciseSetRepsChanged(it.text.toIntOrNull() ?: initialEntryValue.value?.text?.toIntOrNull() ?: 0, focusedEntryIndex.value)
                    },
                    onCopyPressed = {
                        viewModel.onCopyRepsPressed(focusedEntryIndex.value ?: -1)
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    },
                    onNextPressed = {
                        if (focusManager.moveFocus(FocusDirection.Right)) return@SL_CustomKeyboard

                        if (focusManager.moveFocus(FocusDirection.Down)) {
                            focusManager.moveFocus(FocusDirection.Left)
                            viewModel.onExerciseSetWeightFocusChanged()
                        } else {
                            clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                        }
                    },
                    onDonePressed = {
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    },
                    index = focusedEntryIndex.value,
                )
            }
            INCREMENT_DURATION_ID -> {
                // Time increments are parsed as decimals even though the keyboard is
                // integer-typed, with zero replaced by the initial value. Unlike the weight
                // increments keyboard, Escape here commits and closes through clearKeyboardState
                // and leaves progression switched on.
                SL_CustomKeyboard(
                    type = CustomKeyboardType.INT_VAL_INCREMENTS,
                    value = focusedValue,
                    onValueChanged = { it ->
                        focusedEntryValue.value = it
                        var value = it.text.toLocaleDouble()
                        if (value == 0.0) value = initialEntryValue.value?.text?.toLocaleDouble() ?: 0.0
                        incrementsViewModel.onIncrementChanged(value)
                    },
                    onDonePressed = {
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    },
                    onEscapePressed = {
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    }
                )
            }
            BAR_WEIGHT_ID -> {
                // Uses the exercise's weightUnit for kg or lb and replaces a zero entry with the
                // initial value. Done commits through clearKeyboardState.
                SL_CustomKeyboard(
                    modifier = Modifier.fillMaxWidth(),
                    type = if (viewModel.weightUnit == Weight.Unit.KILOGRAMS) CustomKeyboardType.WEIGHT_KG
                    else CustomKeyboardType.WEIGHT_LB,
                    value = focusedValue,
                    onValueChanged = { it ->
                        focusedEntryValue.value = it
                        var value = it.text.toLocaleDouble()
                        if (value == 0.0) value = initialEntryValue.value?.text?.toLocaleDouble() ?: 0.0
                        viewModel.onExerciseBarWeightChanged(value)
                    },
                    onDonePressed = {
                        clearKeyboardState(focusedEntryId, focusedEntryValue, initialEntryValue, focusManager, viewModel, incrementsViewModel)
                    }
                )
            }
        }
        //endregion keyboard
    }


    // region Events
    var showMadcowRecalculateDialog by rememberSaveable { mutableStateOf(false) }

    // A constant key means the collectors start once when the screen enters composition and are
    // cancelled with the effect's scope when it leaves. Every collector shares the same coroutine
    // scope via launchIn(this).
    LaunchedEffect(null) {
        viewModel.goProScreen.onEach {
            onGoProPressed()
        }.launchIn(this)

        // Only sets the flag. The dialog below reports the answer back through
        // onRecalculateDialogResult.
        viewModel.showRecalculateDialog.onEach {
            showMadcowRecalculateDialog = true
        }.launchIn(this)

        // Each event is a triple destructured into exercise, origin and program for the
        // copy-settings navigation callback.
        viewModel.goToCopySettings.onEach { (exercise, origin, program) ->
            onCopySettingsPressed(exercise, origin, program)
        }.launchIn(this)


        // Changes saved by the increments view model are forwarded to the exercise view model. The
        // reset dialog forwards in the opposite direction, so each view model learns of the
        // other's edits.
        incrementsViewModel.saveChangesFlow.onEach {
            viewModel.onStateUpdatedFromDifferentComponent(it)
        }.launchIn(this)
    }
    //endregion


    // region Recalculate
    if (showMadcowRecalculateDialog) {
        // Rendered outside the main column, so it appears over the form and keyboard. OK sends
        // true, then drops the keyboard state and focus without committing. Cancel sends false and
        // leaves any open keyboard as it is.
        SLAlertDialog(
            title = "Recalculate?",
            text = "Recalculate all other sets?",
            positiveText = stringResource(R.string.ok),
            negativeText = stringResource(R.string.cancel),
            onPositivePressed = {
                showMadcowRecalculateDialog = false

                viewModel.onRecalculateDialogResult(true)

                focusedEntryValue.value = null
                focusedEntryId.value = null
                initialEntryValue.value = null

                focusManager.clearFocus()
            },
            onNegativePressed = {
                showMadcowRecalculateDialog = false
                viewModel.onRecalculateDialogResult(false)
            }
        )
    }
    //endregion


    // region Disclaimers
    if (showIncrementsDisclaimer) {
        // The disclaimer needs the current increment state. If that state is null, the flag is
        // reset during composition and the dialog never shows.
        val incrementState = incrementsViewModel.incrementState.collectAsState().value
        if (incrementState != null) {
            SL_Dialog_Increments_Disclaimer(
                state = incrementState,
                onSavePressed = {
                    showIncrementsDisclaimer = false
                }
            )
        } else {
            showIncrementsDisclaimer = false
        }
    }

    if (showMadcowIncrementsDisclaimer) {
        // A null exercise passes an empty name. Saving only closes the dialog.
        SL_Dialog_MadcowIncrements_Disclaimer(
            exerciseName = viewModel.exercise?.name ?: "",
            onSavePressed = {
                showMadcowIncrementsDisclaimer = false
            }
        )
    }
    //endregion

}

/**
 * Commits the open field, then closes the keyboard. A value is sent only when the live
 * TextFieldValue differs from the snapshot, or when forceUpdate is set. TextFieldValue equality
 * also compares selection, so moving only the caret still counts as a change. Ramp-set ids have no
 * branch here because their keyboards push every keystroke themselves. Every caller path reaches
 * the reset below.
 */
private fun clearKeyboardState(
    focusedEntryId: MutableState<String?>,
    focusedEntryValue: MutableState<TextFieldValue?>,
    initialEntryValue: MutableState<TextFieldValue?>,
    focusManager: FocusManager,
    viewModel: EditExerciseViewModel2,
    incrementsViewModel: IncrementsViewModel,
    forceUpdate: Boolean = false,
) {
    // push updated value if not equal to existing
    when (focusedEntryId.value) {
        DURATION_ID -> {
            // An empty or non-integer entry is sent as -1. For example, deleting every digit of
            // "30" sends 30 while typing, through the keyboard's fallback, and then -1 here on
            // close.
            val amount = focusedEntryValue.value?.text?.toIntOrNull() ?: -1
            if (focusedEntryValue.value != initialEntryValue.value || forceUpdate) viewModel.onExerciseDurationChanged(amount)
        }
        // Weight and added weight both commit through onExerciseWeightChanged. Unparseable text
        // becomes -1.0 only if toLocaleDouble yields null.
        WEIGHT_ID, "negative_weight" -> {
            val amount = focusedEntryValue.value?.text?.toLocaleDouble() ?: -1.0
            if (focusedEntryValue.value != initialEntryValue.value || forceUpdate) viewModel.onExerciseWeightChanged(amount)
        }
        INCREMENT_DURATION_ID -> {
            val amount = focusedEntryValue.value?.text?.toIntOrNull() ?: -1
            // Time increments are read as an integer here but sent as a Double, e.g. "15" becomes
            // 15.0. An empty entry becomes -1.0.
            if (focusedEntryValue.value != initialEntryValue.value || forceUpdate) incrementsViewModel.onIncrementChanged(amount.toDouble())
        }
        SETS_ID -> {
            val amount = focusedEntryValue.value?.text?.toIntOrNull() ?: -1
            if (focusedEntryValue.value != initialEntryValue.value || forceUpdate) viewModel.onExerciseSetsChanged(amount)
        }
        INCREMENT_WEIGHT_ID -> {
            val amount = focusedEntryValue.value?.text?.toLocaleDouble() ?: -1.0
            if (focusedEntryValue.value != initialEntryValue.value || forceUpdate) incrementsViewModel.onIncrementChanged(amount)
        }
        BAR_WEIGHT_ID -> {
            val amount = focusedEntryValue.value?.text?.toLocaleDouble() ?: -1.0
            if (focusedEntryValue.value != initialEntryValue.value || forceUpdate) viewModel.onExerciseBarWeightChanged(amount)
        }
    }

    // clear state
    focusedEntryValue.value = null
    // The values are cleared before the id, and focus is dropped last. Once the id is null, the
    // keyboard branch disappears on the next composition. focusedEntryIndex is not touched here.
    focusedEntryId.value = null
    initialEntryValue.value = null
    focusManager.clearFocus()
}

/**
 * Keys stored in focusedEntryId. They must stay distinct from each other and from the literal
 * "negative_weight", because each one selects its own keyboard branch and commit rule by string
 * equality.
 */
private const val DURATION_ID = "duration"
private const val BAR_WEIGHT_ID = "bar_weight"
private const val WEIGHT_ID = "exercise_weight"
private const val INCREMENT_WEIGHT_ID = "increments_weight"
private const val INCREMENT_DURATION_ID = "increments_duration"
private const val RAMP_WEIGHT_ID = "ramp_weight"
private const val RAMP_SET_ID = "ramp_set"
private const val RAMP_DURATION_ID = "ramp_duration"
private const val SETS_ID = "sets"
