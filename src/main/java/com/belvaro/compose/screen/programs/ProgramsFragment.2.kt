/*
 * Builds the programs screen's dialogs and its root layout. Each input dialog keeps what the user
 * typed in remembered state. It derives the confirm button's enabled flag from that state and
 * passes the value to onConfirm only when the confirm lambda runs. The confirmation dialogs wrap
 * SLAlertDialog around fixed string resources and forward both buttons to the caller. RootLayout
 * collects flows from ProgramsViewModel as Compose state. One pager state drives the toolbar's
 * logo flag, the tab row's selection and indicator, and the pager's four pages, so a swipe or a
 * tab click moves all three together.
 */
package com.belvaro.compose.screen.programs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.belvaro.compose.R
import com.belvaro.compose.data.util.getLastSetWeightValue
import com.belvaro.compose.data.util.getSetRepScheme
import com.belvaro.compose.data.util.getWeightUnit
import com.belvaro.compose.screen.programs.view.ProgramView
import com.belvaro.compose.screen.programs.view.SetsRepsView
import com.belvaro.compose.screen.programs.view.WeightsView
import com.belvaro.compose.screen.programs.view.WorkoutsView
import com.belvaro.compose.ui.SLAlertDialog
import com.belvaro.compose.ui.SLDialog
import com.belvaro.compose.ui.SLOutlinedButton
import com.belvaro.compose.ui.SLOutlinedDecimalNumberTextField
import com.belvaro.compose.ui.SLOutlinedIntegerNumberTextField
import com.belvaro.compose.ui.SLOutlinedTextField
import com.belvaro.compose.ui.SLProgramsToolbar
import com.belvaro.compose.ui.SLTab
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise

import kotlinx.coroutines.launch

/**
 * Asks for a set count and enables confirm only while the entered value is between 1 and 5
 * inclusive.
 */
@Composable
private fun ChangeTimedExerciseSetsDialog(
    initialSets: Int,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Holds the latest value from the text field. It starts at initialSets, so confirming without
    // editing returns the original count.
    val enteredSets = remember { mutableStateOf(initialSets) }
    val dialogTitle = stringResource(id = R.string.sets)
    val confirmButtonText = stringResource(id = R.string.ok)
    val dismissButtonText = stringResource(id = R.string.cancel)

    // Keyed on onConfirm so a new callback from the caller replaces the lambda. The lambda reads
    // enteredSets when clicked, not when created, so it always sends the newest value.
    val onConfirmLambda = remember(onConfirm) {
        { onConfirm(enteredSets.value) }
    }
    // With the range check, 0 or 6 greys out OK, while 3 enables it.
    SLDialog(
        title = dialogTitle,
        confirmText = confirmButtonText,
        dismissText = dismissButtonText,
        onConfirm = onConfirmLambda,
        onDismiss = onDismiss,
        enabled = enteredSets.value in 1..5,
    ) {
        // The field is seeded from initialSets rather than the state. The unkeyed remember is
        // enough because the lambda only captures the remembered state holder, which never changes
        // identity.
        SLOutlinedIntegerNumberTextField(
            modifier = Modifier.fillMaxWidth(),
            initialValue = initialSets,
            label = stringResource(id = R.string.sets),
            imeAction = ImeAction.Done,
            onValueChange = remember { { sets: Int -> enteredSets.value = sets } },
        )
    }
}

/**
 * Asks for a name for a new program and returns it untrimmed to onConfirm.
 */
@Composable
private fun CreateProgramDialog(
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val enteredName = remember { mutableStateOf("") }
    // Starts false because the field starts empty, so Save is disabled until a non-blank name is
    // typed.
    val isSaveEnabled = remember { mutableStateOf(false) }
    val dialogTitle = stringResource(id = R.string.program_name)
    val confirmButtonText = stringResource(id = R.string.save)
    val dismissButtonText = stringResource(id = R.string.cancel)
    val onConfirmLambda = remember(onConfirm) {
        {
            // Repeats the blank check inside the lambda, so even an enabled-state mismatch cannot
            // pass a blank name to onConfirm.
            if (enteredName.value.isNotBlank()) {
                onConfirm(enteredName.value)
            }
        }
    }
    SLDialog(
        title = dialogTitle,
        confirmText = confirmButtonText,
        dismissText = dismissButtonText,
        onConfirm = onConfirmLambda,
        onDismiss = onDismiss,
        enabled = isSaveEnabled.value,
    ) {
        SLOutlinedTextField(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            initialValue = "",
            isError = true,
            showError = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
            onValueChange = remember {
                { name: String ->
                    enteredName.value = name
                    // Uses isNotBlank, so a name of only spaces keeps Save disabled.
                    isSaveEnabled.value = name.isNotBlank()
                }
            },
        )
    }
}

/**
 * Formats programName into the message string resource. Delete and Cancel map straight to the
 * caller's callbacks.
 */
@Composable
private fun DeleteProgramDialog(
    programName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    SLAlertDialog(
        title = stringResource(id = R.string.delete_program),
        message = stringResource(id = R.string.delete_program_message, programName),
        positiveButtonText = stringResource(id = R.string.delete),
        negativeButtonText = stringResource(id = R.string.cancel),
        onPositiveButtonClicked = onConfirm,
        onNegativeButtonClicked = onDismiss,
    )
}

/**
 * Asks for the name of a program copy, starting from initialName.
 */
@Composable
private fun DuplicateProgramDialog(
    initialName: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val enteredName = remember { mutableStateOf(initialName) }
    // Starts true because the field is prefilled, so the suggested name can be saved unchanged.
    val isSaveEnabled = remember { mutableStateOf(true) }
    val dialogTitle = stringResource(id = R.string.program_name)
    val confirmButtonText = stringResource(id = R.string.save)
    val dismissButtonText = stringResource(id = R.string.cancel)

    val onConfirmLambda = remember(onConfirm) {
        {
            // If initialName is blank and untouched, Save is enabled but this check keeps
            // onConfirm from being called.
            if (enteredName.value.isNotBlank()) {
                onConfirm(enteredName.value)
            }
        }
    }
    SLDialog(
        title = dialogTitle,
        confirmText = confirmButtonText,
        dismissText = dismissButtonText,
        onConfirm = onConfirmLambda,
        onDismiss = onDismiss,
        enabled = isSaveEnabled.value,
    ) {
        SLOutlinedTextField(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            initialValue = initialName,
            isError = true,
            showError = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
            onValueChange = remember {
                { name: String ->
                    enteredName.value = name
                    isSaveEnabled.value = name.isNotBlank()
                }
            },
        )
    }
}

/**
 * Edits an exercise's goal value. Weight goals get a decimal field with unit-sized step buttons,
 * and other goals get an integer rep field. Both paths report a Double to onConfirm.
 */
@Composable
private fun ExerciseChangeWeightDialog(
    exercise: Exercise,
    onConfirm: (Double) -> Unit,
    onDismiss: () -> Unit,
) {
    val exerciseGoalType = exercise.goalType
    val dialogTitle = exercise.name.orEmpty()
    // Branches on goalType. Only WEIGHT uses the weight helpers, and every other goal type falls
    // to the rep branch.
    if (exerciseGoalType == Exercise.GoalType.WEIGHT) {
        val previousWeight = exercise.getLastSetWeightValue()
        val weightUnit = exercise.getWeightUnit()
        // The numeric value drives confirm and enablement. The separate string copy is what the
        // step buttons rewrite so the field can be seeded with their result.
        val enteredValue = remember { mutableStateOf(previousWeight) }
        val enteredString = remember { mutableStateOf(previousWeight.toString()) }
        // Bodyweight exercises may go negative, for example an assisted movement below zero, so
        // the positivity rule is dropped for them.
        val isBodyweight = exercise.weightType == Exercise.WeightType.BODYWEIGHT
        val confirmButtonText = stringResource(id = R.string.ok)
        val dismissButtonText = stringResource(id = R.string.cancel)
        val onConfirmLambda = remember(onConfirm) {
            { onConfirm(enteredValue.value) }
        }
        // For a non-bodyweight exercise at 2.5 kg, one minus press gives 0.0 and disables OK;
        // bodyweight keeps OK enabled at any value.
        SLDialog(
            title = dialogTitle,
            confirmText = confirmButtonText,
            dismissText = dismissButtonText,
            onConfirm = onConfirmLambda,
            onDismiss = onDismiss,
            enabled = isBodyweight || enteredValue.value > 0.0,
        ) {
            // Negative input is allowed only for bodyweight, matching the enabled rule on the
            // dialog.
            SLOutlinedDecimalNumberTextField(
                modifier = Modifier.fillMaxWidth(),
                initialValue = enteredString.value,
                allowNegativeValues = isBodyweight,
                imeAction = ImeAction.Done,
                onValueChange = remember { { value: Double -> enteredValue.value = value } },
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Plus/minus buttons
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                val minusText = stringResource(
                    id = if (weightUnit == Weight.Unit.KILOGRAMS) R.string.minus_kg else R.string.minus_lb,
                )
                // Remembered per weightUnit so the step size follows a unit change.
                SLOutlinedButton(
                    modifier = Modifier.weight(1f),
                    text = minusText,
                    onClick = remember(weightUnit) {
                        {
                            // The step is 2.5 for kilograms and 5.0 for any other unit. For
                            // example, 60.0 kg becomes 57.5, and 100.0 lb becomes 95.0.
                            val step = if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0
                            val newValue = enteredValue.value - step
                            enteredValue.value = newValue
                            // Writes the text form too, so the field's seed matches the number the
                            // button produced, for example "57.5".
                            enteredString.value = newValue.toString()
                        }
                    },
                )
                val plusText = stringResource(
                    id = if (weightUnit == Weight.Unit.KILOGRAMS) R.string.plus_kg else R.string.plus_lb,
                )
                // Mirrors the minus button with the same unit-based step: 60.0 kg becomes 62.5.
                SLOutlinedButton(
                    modifier = Modifier.weight(1f),
                    text = plusText,
                    onClick = remember(weightUnit) {
                        {
                            val step = if (weightUnit == Weight.Unit.KILOGRAMS) 2.5 else 5.0
                            val newValue = enteredValue.value + step
                            enteredValue.value = newValue
                            enteredString.value = newValue.toString()
                        }
                    },
                )
            }
        }
    } else {
        // Takes the second component of the exercise's set/rep scheme as the starting count.
        val previousRepsCount = exercise.getSetRepScheme().second
        val enteredValue = remember { mutableStateOf(previousRepsCount) }
        val confirmButtonText = stringResource(id = R.string.ok)
        val dismissButtonText = stringResource(id = R.string.cancel)
        // Converts to Double so both branches share one callback type; 8 reps is reported as 8.0.
        val onConfirmLambda = remember(onConfirm) {
            { onConfirm(enteredValue.value.toDouble()) }
        }
        // Any count of zero or less disables OK, so only positive counts can be confirmed.
        SLDialog(
            title = dialogTitle,
            confirmText = confirmButtonText,
            dismissText = dismissButtonText,
            onConfirm = onConfirmLambda,
            onDismiss = onDismiss,
            enabled = enteredValue.value > 0,
        ) {
            SLOutlinedIntegerNumberTextField(
                modifier = Modifier.fillMaxWidth(),
                initialValue = previousRepsCount,
                imeAction = ImeAction.Done,
                onValueChange = remember { { value: Int -> enteredValue.value = value } },
            )
        }
    }
}

/**
 * Warns before switching programs while a workout is in progress. OK and Cancel go to the caller.
 */
@Composable
private fun OngoingWorkoutWarningDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    SLAlertDialog(
        title = stringResource(id = R.string.change_program),
        message = stringResource(id = R.string.switch_program_ongoing_workout),
        positiveButtonText = stringResource(id = R.string.ok),
        negativeButtonText = stringResource(id = R.string.cancel),
        onPositiveButtonClicked = onConfirm,
        onNegativeButtonClicked = onDismiss,
    )
}

/**
 * Renames a program; the caller receives the new name only if it is not blank.
 */
@Composable
private fun RenameProgramDialog(
    initialName: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val enteredName = remember { mutableStateOf(initialName) }
    // Starts enabled because the field shows the current name, so Save works before any edit.
    val isSaveEnabled = remember { mutableStateOf(true) }
    val dialogTitle = stringResource(id = R.string.rename_program)
    val confirmButtonText = stringResource(id = R.string.save)
    val dismissButtonText = stringResource(id = R.string.cancel)
    val onConfirmLambda = remember(onConfirm) {
        {
            if (enteredName.value.isNotBlank()) {
                onConfirm(enteredName.value)
            }
        }
    }
    SLDialog(
        title = dialogTitle,
        confirmText = confirmButtonText,
        dismissText = dismissButtonText,
        onConfirm = onConfirmLambda,
        onDismiss = onDismiss,
        enabled = isSaveEnabled.value,
    ) {
        SLOutlinedTextField(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            initialValue = initialName,
            isError = true,
            showError = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
            onValueChange = remember {
                { name: String ->
                    enteredName.value = name
                    isSaveEnabled.value = name.isNotBlank()
                }
            },
        )
    }
}

/**
 * Public workout-rename dialog built on the same name-field pattern as the program dialogs.
 */
@Composable
fun RenameWorkoutDialog(
    initialName: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val enteredName = remember { mutableStateOf(initialName) }
    // Unlike the program rename, this starts false. Save stays disabled until the user changes the
    // text, even when initialName is already non-blank.
    val isSaveEnabled = remember { mutableStateOf(false) }
    val dialogTitle = stringResource(id = R.string.workout_name)
    val confirmButtonText = stringResource(id = R.string.save)
    val dismissButtonText = stringResource(id = R.string.cancel)
    val onConfirmLambda = remember(onConfirm) {
        {
            if (enteredName.value.isNotBlank()) {
                onConfirm(enteredName.value)
            }
        }
    }
    SLDialog(
        title = dialogTitle,
        confirmText = confirmButtonText,
        dismissText = dismissButtonText,
        onConfirm = onConfirmLambda,
        onDismiss = onDismiss,
        enabled = isSaveEnabled.value,
    ) {
        SLOutlinedTextField(
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            initialValue = initialName,
            isError = true,
            showError = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done,
            onValueChange = remember {
                { name: String ->
                    enteredName.value = name
                    isSaveEnabled.value = name.isNotBlank()
                }
            },
        )
    }
}

/**
 * Confirms a program reset; Reset calls onConfirm and Cancel calls onDismiss.
 */
@Composable
private fun ResetProgramDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    SLAlertDialog(
        title = stringResource(id = R.string.reset_program),
        message = stringResource(id = R.string.reset_program_message),
        positiveButtonText = stringResource(id = R.string.reset),
        negativeButtonText = stringResource(id = R.string.cancel),
        onPositiveButtonClicked = onConfirm,
        onNegativeButtonClicked = onDismiss,
    )
}

/**
 * Root of the programs screen, stacking the toolbar, a scrollable tab row and a horizontal pager
 * that all read one pager state.
 */
@Composable
private fun RootLayout(
    viewModel: ProgramsViewModel,
    tabs: List<Int>,
    goToProScreen: () -> Unit,
) {
    // The page count is fixed at 4, matching the four cases the pager's when expression handles.
    val pagerState = rememberPagerState(pageCount = { 4 })
    val isResetAvailable = viewModel.isResetAvailable.collectAsState().value
    val program = viewModel.selectedProgram.collectAsState().value
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only ProStatus.PRO counts as pro; every other status reads as not pro.
        val isPro = viewModel.proStatus.collectAsState().value == ProgramsViewModel.ProStatus.PRO
        // The pro logo is allowed only while the first page is showing. The create-program button
        // asks the view model to start program creation.
        SLProgramsToolbar(
            isPro = isPro,
            showProLogoIfApplicable = pagerState.currentPage == 0,
            goToProScreen = remember(goToProScreen) { { goToProScreen() } },
            createProgram = {
                viewModel.onCreateProgramPressed()
            },
        )
        // The selected tab is the pager's current page, so swiping highlights the matching tab.
        // The indicator looks up that page's entry in tabPositions.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = MaterialTheme.colors.surface,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                    color = MaterialTheme.colors.primary,
                )
            },
            divider = { TabRowDefaults.Divider() },
        ) {
            // Each entry of tabs is a string resource id shown as a tab label. A click launches an
            // animated page scroll in the composition's coroutine scope, which is cancelled when
            // RootLayout leaves the composition.
            tabs.forEachIndexed { index, tab ->
                SLTab(
                    index = index,
                    tabText = stringResource(id = tab),
                    pagerState = pagerState,
                    onTabClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                )
            }
        }
        // Maps page 0 to ProgramView, 1 to WorkoutsView, 2 to WeightsView and 3 to SetsRepsView,
        // all sharing one view model. Any other page throws.
        HorizontalPager(state = pagerState) { page ->
            when (page) {
                0 -> ProgramView(viewModel)
                1 -> WorkoutsView(viewModel)
                2 -> WeightsView(viewModel)
                3 -> SetsRepsView(viewModel)
                else -> error("Unknown tab number $page!")
            }
        }
    }
}
