/*
 * Hosts the programs screen: a fragment registers five activity-result launchers and passes them,
 * with its Koin view model, into a Compose tree, then turns each successful result into a
 * view-model call. RootLayout draws a toolbar, a scrollable tab row and a four-page pager, and one
 * pager state drives both the selected tab and the visible page. The other composables are modal
 * dialogs. The text-entry dialogs share one pattern: local text state, a positive button enabled
 * only by valid input, a Send key action that either confirms or flags an error, and a single
 * focus request when the dialog first appears.
 */
package com.belvaro.app.compose.screen.programs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.belvaro.app.R
import com.belvaro.app.compose.data.util.getLastSetWeightValue
import com.belvaro.app.compose.data.util.getSetRepScheme
import com.belvaro.app.compose.data.util.getWeightUnit
import com.belvaro.app.compose.screen.programs.view.ProgramView
import com.belvaro.app.compose.screen.programs.view.SetsRepsView
import com.belvaro.app.compose.screen.programs.view.WeightsView
import com.belvaro.app.compose.screen.programs.view.WorkoutsView
import com.belvaro.app.compose.screen.schedule.ScheduleData
import com.belvaro.app.compose.ui.SLAlertDialog
import com.belvaro.app.compose.ui.SLDialog
import com.belvaro.app.compose.ui.SLProgramsToolbar
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.model.workout.Workout
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment whose whole view is a ComposeView. Results from launched activities and the fragment's
 * own resume both feed the shared view model, which the Compose tree reads from.
 */
class ProgramsFragment : Fragment() {

    /**
     * String resource ids for the tab titles, ordered like pager pages 0 to 3, which RootLayout
     * maps to the program, workouts, weights and sets/reps views. If this list is used as
     * RootLayout's availableTabs, its order must match that mapping or the tabs will be
     * mislabelled.
     */
    internal val tabs = mutableListOf(
        R.string.program,
        R.string.workouts,
        R.string.weights,
        R.string.sets_reps
    )

    /**
     * Koin resolves this lazily on first access and scopes it to the fragment, so every launcher
     * callback and the Compose tree share one instance.
     */
    internal val viewModel: ProgramsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Each launcher callback acts only on RESULT_OK, so a cancelled activity leaves the view
        // model untouched. Here the edited workout is read from the result intent under a fixed
        // extra key, and a missing extra is ignored.
        val editWorkoutLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val workout: Workout? =
                        result.data?.getParcelableExtra("EditWorkoutActivity.EditedWorkout")
                    if (workout != null) {
                        viewModel.onWorkoutEdited(workout)
                    }
                }
            }


        // Same pattern for schedule changes: a ScheduleData parcel under its own key goes to
        // onScheduleChanged.
        val scheduleLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val scheduleData: ScheduleData? =
                        result.data?.getParcelableExtra("ScheduleActivity.Result")
                    if (scheduleData != null) {
                        viewModel.onScheduleChanged(scheduleData)
                    }
                }
            }

        // Sets/reps editing returns a whole Exercise, which goes through the same onExerciseEdited
        // path as the exercise editor below.
        val editSetRepsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data
                        ?.getParcelableExtra<Exercise>("SetsRepsActivity2.ResultExercise")
                        ?.let { exercise ->
                            viewModel.onExerciseEdited(exercise)
                        }
                }
            }

        // The exercise editor can report an edit, a deletion, or both in one result; the two
        // extras are checked independently.
        val editExerciseLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data
                        ?.getParcelableExtra<Exercise>("EditExerciseActivity.ExerciseResult")
                        ?.let { exercise ->
                            viewModel.onExerciseEdited(exercise)
                        }
                    // This runs after the edit, so if both extras are present the exercise is
                    // first updated and then removed by id.
                    result.data
                        ?.getParcelableExtra<Exercise>("EditExerciseActivity.DeletedExercise")
                        ?.let { exercise ->
                            viewModel.onExerciseRemoved(exercise.id)
                        }
                }
            }

        // This launcher carries no payload; a successful return triggers the same refresh as the
        // fragment's own onResume.
        val resumeLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    viewModel.onResume()
                }
            }

        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view detaches from the window, so Compose state survives detaching while the fragment
        // view still exists.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The launchers are handed down so UI actions can start activities, whose results
                // come back through the callbacks above.
                ProgramsScreenContent(
                    viewModel = viewModel,
                    startForUpdateWorkout = editWorkoutLauncher,
                    startForUpdateExercise = editExerciseLauncher,
                    startForUpdateSetRep = editSetRepsLauncher,
                    startForSwapSchedule = scheduleLauncher,
                    startForResume = resumeLauncher
                )
            }
        }
    }

    /**
     * Refreshes the view model on every resume of the fragment; resumeLauncher's OK result calls
     * the same method.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }
}

/**
 * The pager state is the single source of the selected index. The tab row highlights and places
 * its indicator from currentPage, and tapping a tab animates the pager, so swiping and tapping
 * stay in sync.
 */
@Composable
internal fun RootLayout(viewModel: ProgramsViewModel, availableTabs: List<Int>, onSubscriptionsClick: () -> Unit) {
    // The pager always has four pages: program, workouts, weights, sets/reps
    val pagerState = rememberPagerState(pageCount = { 4 })
    // isResetAvailable() returns a StateFlow, since collectAsState is called without an initial
    // value. Its current value is read on each recomposition.
    val isResetAvailable = viewModel.isResetAvailable().collectAsState().value
    val programName = viewModel.selectedProgram.collectAsState().value
    // This scope is tied to this composition, so a tab-click scroll animation is cancelled if
    // RootLayout leaves the composition.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        // The toolbar receives whether the pro status is PRO and whether page 0 (the program page)
        // is current. Create-program presses go straight to the view model.
        SLProgramsToolbar(
            viewModel.proStatus.collectAsState().value == ProgramsViewModel.ProStatus.PRO,
            pagerState.currentPage == 0,
            onSubscriptionsClick,
            viewModel::onCreateProgramPressed
        )

        // The indicator reads tabPositions at currentPage, so there must be a tab for every page
        // index the pager can reach.
        ScrollableTabRow(
            pagerState.currentPage,
            backgroundColor = MaterialTheme.colors.surface,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    TabRowDefaults.run { Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]) },
                    color = MaterialTheme.colors.primary
                )
            },
            divider = {}
        ) {
            // A tab's list index is the page it scrolls to, and its title is a string resource id.
            availableTabs.forEachIndexed { index, title ->
                Tab(
                    index == pagerState.currentPage,
                    { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = {
                        Text(
                            text = stringResource(id = title),
                        )
                    }
                )
            }
        }

        // Every page receives the same view model, so a change made on one page reaches the others
        // through it.
        HorizontalPager(pagerState) { index ->
            when (index) {
                0 -> ProgramView(viewModel)
                1 -> WorkoutsView(viewModel)
                2 -> WeightsView(viewModel)
                3 -> SetsRepsView(viewModel)
                else -> throw IllegalStateException("Unknown tab number $index!")
            }
        }
    }
}

/**
 * The field starts empty with Save disabled. Both Save and keyboard Send confirm only a non-blank
 * name, and a blank Send sets hasError until the next edit. The text is passed untrimmed, so "
 * Push " reaches onConfirm exactly as typed.
 */
@Composable
fun CreateProgramDialog(onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    var programName by remember { mutableStateOf("") }
    var isOk by remember { mutableStateOf(false) }
    SLDialog(
        title = stringResource(id = R.string.program_name),
        positiveButton = stringResource(id = R.string.save),
        negativeButton = stringResource(id = R.string.cancel),
        onPositive = { if (programName.isNotBlank()) onConfirm(programName) },
        onDismiss = onDismiss,
        isPositiveEnabled = isOk
    ) {
        // Error and focus state live inside the dialog content, so they are created fresh each
        // time the dialog enters composition.
        var hasError by remember { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }
        // The Unit key runs this once each time the dialog appears, so the field is focused
        // without asking again on every recomposition.
        LaunchedEffect(key1 = Unit) {
            focusRequester.requestFocus()
        }
        // Each keystroke clears the error flag and recomputes isOk, so whitespace-only input like
        // "   " keeps Save disabled.
        OutlinedTextField(
            programName,
            {
                programName = it
                isOk = it.isNotBlank()
                hasError = false
            },
            Modifier.focusRequester(focusRequester),
            isError = hasError,
            keyboardActions = KeyboardActions(onSend = {
                if (programName.isNotBlank()) {
                    onConfirm(programName)
                } else {
                    hasError = true
                }
            })
        )
    }
}

/**
 * Confirm-or-cancel dialog. onConfirm and onDismiss are passed to SLAlertDialog by position, after
 * the four text arguments.
 */
@Composable
fun OngoingWorkoutWarningDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    SLAlertDialog(
        title = stringResource(R.string.change_program),
        message = stringResource(R.string.switch_program_ongoing_workout),
        positiveButton = stringResource(R.string.ok),
        negativeButton = stringResource(R.string.cancel),
        onConfirm,
        onDismiss
    )
}

/**
 * programName is substituted into the formatted message resource shown to the user.
 */
@Composable
fun DeleteProgramDialog(programName: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    SLAlertDialog(
        title = stringResource(R.string.delete_program),
        message = stringResource(id = R.string.delete_program_message, programName),
        positiveButton = stringResource(R.string.delete),
        negativeButton = stringResource(R.string.cancel),
        onConfirm,
        onDismiss
    )
}

/**
 * Prefilled with the current name, so Save starts enabled; otherwise the blank-name rules of
 * CreateProgramDialog apply.
 */
@Composable
fun RenameProgramDialog(programName: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    var newName by remember { mutableStateOf(programName) }
    var isOk by remember { mutableStateOf(true) }
    SLDialog(
        title = stringResource(R.string.rename_program),
        positiveButton = stringResource(R.string.save),
        negativeButton = stringResource(R.string.cancel),
        onPositive = { if (newName.isNotBlank()) onConfirm(newName) },
        onDismiss = onDismiss,
        isPositiveEnabled = isOk
    ) {
        var hasError by remember { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(key1 = Unit) {
            focusRequester.requestFocus()
        }
        OutlinedTextField(
            newName,
            {
                newName = it
                isOk = it.isNotBlank()
                hasError = false
            },
            Modifier.focusRequester(focusRequester),
            isError = hasError,
            keyboardActions = KeyboardActions(
                onSend = {
                    if (newName.isNotBlank()) {
                        onConfirm(newName)
                    } else {
                        hasError = true
                    }
                }
            )
        )
    }
}

/**
 * Same validation as RenameProgramDialog, prefilled with the caller's suggested name, with the
 * field limited to a single line.
 */
@Composable
fun DuplicateProgramDialog(defaultProgramName: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    var newName by remember { mutableStateOf(defaultProgramName) }
    var isOk by remember { mutableStateOf(true) }
    SLDialog(
        title = stringResource(R.string.program_name),
        positiveButton = stringResource(R.string.save),
        negativeButton = stringResource(R.string.cancel),
        onPositive = { if (newName.isNotBlank()) onConfirm(newName) },
        onDismiss = onDismiss,
        isPositiveEnabled = isOk
    ) {
        var hasError by remember { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(key1 = Unit) {
            focusRequester.requestFocus()
        }
        OutlinedTextField(
            newName,
            {
                newName = it
                isOk = it.isNotBlank()
                hasError = false
            },
            modifier = Modifier.focusRequester(focusRequester),
            isError = hasError,
            keyboardActions = KeyboardActions(
                onSend = {
                    if (newName.isNotBlank()) {
                        onConfirm(newName)
                    } else {
                        hasError = true
                    }
                }
            ),
            singleLine = true,
        )
    }
}

/**
 * Plain confirmation dialog; the reset itself is left to onConfirm.
 */
@Composable
fun ResetProgramDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    SLAlertDialog(
        title = stringResource(R.string.reset_program),
        message = stringResource(R.string.reset_program_message),
        positiveButton = stringResource(R.string.reset),
        negativeButton = stringResource(R.string.cancel),
        onConfirm,
        onDismiss
    )
}

/**
 * Applies the same blank-name rules as the program-name dialogs to a workout name, prefilled with
 * oldName.
 */
@Composable
fun RenameWorkoutDialog(oldName: String, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    var newName by remember { mutableStateOf(oldName) }
    var isOk by remember { mutableStateOf(false) }
    SLDialog(
        title = stringResource(R.string.workout_name),
        positiveButton = stringResource(R.string.save),
        negativeButton = stringResource(R.string.cancel),
        onPositive = { if (newName.isNotBlank()) onConfirm(newName) },
        onDismiss = onDismiss,
        isPositiveEnabled = isOk
    ) {
        var hasError by remember { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(key1 = Unit) {
            focusRequester.requestFocus()
        }
        OutlinedTextField(
            newName,
            {
                newName = it
                isOk = it.isNotBlank()
                hasError = false
            },
            Modifier.focusRequester(focusRequester),
            isError = hasError,
            keyboardActions = KeyboardActions(
                onSend = {
                    if (newName.isNotBlank()) {
                        onConfirm(newName)
                    } else {
                        hasError = true
                    }
                }
            )
        )
    }
}

/**
 * Accepts a set count from 1 to 5. Typing "7" disables OK, and Send then marks the field as an
 * error. Typing "3" enables OK, and Send confirms 3.
 */
@Composable
fun ChangeTimedExerciseSetsDialog(defaultSetCount: Int, onConfirm: (Int) -> Unit, onDismiss: () -> Unit) {
    // The field text is derived from nSets, so the displayed value is always the parsed integer
    // rather than the raw keystrokes.
    var nSets by remember { mutableStateOf(defaultSetCount) }
    SLDialog(
        title = stringResource(id = R.string.sets),
        positiveButton = stringResource(id = R.string.ok),
        negativeButton = stringResource(id = R.string.cancel),
        onPositive = { onConfirm(nSets) },
        onDismiss = onDismiss,
        isPositiveEnabled = nSets in 1..5
    ) {
        var hasError by remember { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(key1 = Unit) {
            focusRequester.requestFocus()
        }

        Row {
            Text("Sets")
            OutlinedTextField(
                nSets.toString(),
                {
                    // Any unparsable text, including an emptied field, becomes 0, which lies
                    // outside 1..5 and is then shown as "0".
                    nSets = it.toIntOrNull() ?: 0
                    hasError = false
                },
                modifier = Modifier.focusRequester(focusRequester),
                isError = hasError,
                keyboardActions = KeyboardActions(
                    onSend = {
                        if (nSets in 1..5) {
                            onConfirm(nSets)
                        } else {
                            hasError = true
                        }
                    }
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
        }
    }
}

/**
 * Edits one value of an exercise, depending on its goal type. Weight goals edit a Double weight.
 * Other goals edit the rep count from the set/rep scheme, which is returned as a Double through
 * the same onConfirm.
 */
@Composable
fun ExerciseChangeWeightDialog(setEntryExercise: Exercise, onConfirm: (Double) -> Unit, onDismiss: () -> Unit) {
    val exercise = setEntryExercise
    // The branch decides which remembered state exists. Because each branch remembers state at its
    // own position, switching goal type while the dialog is shown would start with fresh values.
    if (exercise.goalType == Exercise.GoalType.WEIGHT ) {
        val lastPerformedWeight = exercise.getLastSetWeightValue()
        val weightUnit = exercise.getWeightUnit()
        // Starts from the last set's weight; remember keeps the user's edits across recompositions
        // instead of resetting them from the exercise.
        var currentWeight by remember { mutableStateOf(lastPerformedWeight) }
        // The raw text is kept apart from the parsed weight so the field shows exactly what was
        // typed. For example, an empty field stays empty while currentWeight becomes 0.0.
        var text by remember { mutableStateOf(currentWeight.toString()) }
        // Bodyweight exercises may confirm a weight of 0, while other weight types need a positive
        // value. Send applies the same rule after re-parsing the text.
        val isOk = exercise.weightType == Exercise.WeightType.BODYWEIGHT || currentWeight > 0
        SLDialog(
            title = exercise.name ?: "",
            positiveButton = stringResource(id = R.string.ok),
            negativeButton = stringResource(id = R.string.cancel),
            onPositive = { onConfirm(currentWeight) },
            onDismiss = onDismiss,
            isPositiveEnabled = isOk
        ) {
            var hasError by remember { mutableStateOf(false) }
            val focusRequester = remember { FocusRequester() }
            LaunchedEffect(key1 = Unit) {
                focusRequester.requestFocus()
            }
            OutlinedTextField(
                text,
                {
                    text = it
                    hasError = false
                    // The weight is re-parsed on every keystroke, so OK's enabled state follows
                    // the text immediately.
                    currentWeight = it.toDoubleOrNull() ?: 0.0
                },
                Modifier.focusRequester(focusRequester),
                isError = hasError,
                label = { Text(stringResource(id = R.string.weight) + " (${weightUnit.abbreviation})") },
                keyboardActions = KeyboardActions(
                    onSend = {
                        currentWeight = text.toDoubleOrNull() ?: 0.0
                        if (currentWeight > 0 || exercise.weightType == Exercise.WeightType.BODYWEIGHT) {
                            onConfirm(currentWeight)
                        } else {
                            hasError = true
                        }
                    }
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Send
                )
            )
        }
    } else {
        // Only the reps component of the scheme is used; the first component is discarded.
        val (_, nReps) = exercise.getSetRepScheme()
        // reps is an Int that is converted to Double only when confirming, so "12" confirms 12.0.
        var reps by remember { mutableStateOf(nReps) }
        SLDialog(
            title = exercise.name ?: "",
            positiveButton = stringResource(id = R.string.ok),
            negativeButton = stringResource(id = R.string.cancel),
            onPositive = { onConfirm(reps.toDouble()) },
            onDismiss = onDismiss,
            isPositiveEnabled = reps > 0
        ) {
            var hasError by remember { mutableStateOf(false) }
            val focusRequester = remember { FocusRequester() }
            LaunchedEffect(key1 = Unit) {
                focusRequester.requestFocus()
            }
            OutlinedTextField(
                reps.toString(),
                {
                    // Non-numeric or empty input becomes 0, which disables OK and makes Send flag
                    // an error.
                    reps = it.toIntOrNull() ?: 0
                    hasError = false
                },
                Modifier.focusRequester(focusRequester),
                isError = hasError,
                keyboardActions = KeyboardActions(
                    onSend = {
                        if (reps > 0) {
                            onConfirm(reps.toDouble())
                        } else {
                            hasError = true
                        }
                    }
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Send
                )
            )
        }
    }
}
