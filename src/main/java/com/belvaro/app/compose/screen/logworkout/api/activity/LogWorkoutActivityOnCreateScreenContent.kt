/*
 * Lays out the log-workout screen and owns the state for typing a weight on the custom keyboard.
 * selectedExercise and selectedPosition come from the parent; a keyed effect turns them into the
 * text in weightValue, while bodyWeightValue holds the body-weight text. Only one of the two is
 * meant to be non-null at a time, and whichever is set decides which keyboard shows at the bottom.
 * commitWeight and commitBodyWeight send the parsed number to the view model, then closeKeyboard
 * resets all four states. The toolbar, note and long-press actions start other activities with the
 * request codes declared here, and the three confirmation dialogs are driven by states passed in
 * from the parent.
 */
package com.belvaro.app.compose.screen.logworkout.api.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.data.util.calculateCurrentWorkoutDuration
import com.belvaro.app.compose.screen.logworkout.api.activity.screen.LogWarmupSetsView
import com.belvaro.app.compose.screen.logworkout.api.activity.screen.LogWorkingSetsView
import com.belvaro.app.compose.screen.logworkout.internal.dialog.DeleteExerciseConfirmationDialog
import com.belvaro.app.compose.screen.logworkout.internal.dialog.LogWorkoutDefinitionConfirmationDialog
import com.belvaro.app.compose.screen.logworkout.internal.dialog.LogWorkoutFinishConfirmationDialog
import com.belvaro.app.compose.screen.logworkout.internal.timer.LogWorkoutTimer
import com.belvaro.app.compose.ui.SLToolbarMenuItem
import com.belvaro.app.compose.ui.SLToolbar_CustomTitle
import com.belvaro.app.compose.ui3.keyboard.CustomKeyboardType
import com.belvaro.app.compose.ui3.keyboard.SL_CustomKeyboard
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.number.toLocaleDouble
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.navigation.GoToAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Request codes the activity's onActivityResult reads.
 */
internal const val EDIT_WORKOUT_REQUEST_CODE = 1
/**
 * Each code is distinct, so onActivityResult can tell a note edit from an exercise edit or a
 * workout edit.
 */
internal const val NOTE_REQUEST_CODE = 1233
internal const val EDIT_EXERCISE_REQUEST_CODE = 1234

/**
 * The screen itself: the workout picker in the toolbar (with edit and finish), the working sets
 * and warm-up tabs, the time so far and the note, then the rest timer and, while a weight is being
 * typed, the custom keyboard at the bottom. Also the finish, switch-workout and remove-exercise
 * confirmations.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LogWorkoutActivityOnCreateScreenContent(
    activity: LogWorkoutActivity,
    pagerState: PagerState,
    selectedExercise: MutableState<Exercise?>,
    selectedPosition: MutableState<Int?>,
    showBodyweightInWorkout: Boolean,
    bringIntoViewRequester: BringIntoViewRequester,
    exerciseToRemove: MutableState<Exercise?>,
    finishConfirmationDialogShown: MutableState<Boolean>,
    workoutDefinitionChangeDialogShown: MutableState<Boolean>,
) {
    // Each flow below is collected as Compose state, so any emission recomposes this screen.
    val viewModel = activity.viewModel
    val workout by viewModel.workoutFlow.collectAsState()
    val timer by viewModel.timerFlow.collectAsState()
    val proStatus by viewModel.proStatusFlow.collectAsState()
    val highlightedExerciseId by viewModel.highlightedExerciseIdFlow.collectAsState()
    val barbellWeights by viewModel.barbellWeightsFlow.collectAsState()
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    // The text typed on the custom keyboard, for an exercise's weight or for the body weight.
    val weightValue = remember { mutableStateOf<TextFieldValue?>(null) }
    // Set only while the body-weight field is being edited; the effect below clears it when an
    // exercise weight is chosen instead.
    val bodyWeightValue = remember { mutableStateOf<TextFieldValue?>(null) }
    // Snapshot for this composition, read by the keyed effect and the keyboard block, so both see
    // the same exercise.
    val editedExercise = selectedExercise.value

    // Keyed by id rather than by the exercise object, so a new copy of the same exercise from the
    // view model does not reset text being typed; choosing another exercise or set reruns it.
    LaunchedEffect(editedExercise?.id, selectedPosition.value) {
        // With a position, that set's weight is used, otherwise the first set's. For example,
        // position 2 on an exercise with two sets finds nothing at index 2 and falls back to set
        // 0. No sets or no weight gives 0.0. A null exercise makes the text null, which hides the
        // exercise keyboard.
        weightValue.value = editedExercise?.let { exercise ->
            val set = selectedPosition.value?.let { exercise.sets?.getOrNull(it) } ?: exercise.sets?.firstOrNull()
            (set?.weight?.value ?: 0.0).toStringReduced(3).toTextFieldValue()
        }
        // Only cleared when an exercise is chosen: when selection drops to null because the
        // body-weight field took focus, the body-weight text survives.
        if (editedExercise != null) bodyWeightValue.value = null
    }

    // Hides whichever keyboard is shown, since both depend on these text states, and drops focus
    // so the body-weight field does not stay focused.
    val closeKeyboard: () -> Unit = {
        selectedExercise.value = null
        selectedPosition.value = null
        weightValue.value = null
        bodyWeightValue.value = null
        focusManager.clearFocus()
    }
    // Blank text sends nothing but still closes the keyboard.
    val commitWeight: () -> Unit = {
        val exercise = selectedExercise.value
        val text = weightValue.value?.text.orEmpty()
        if (exercise != null && text.isNotBlank()) {
            // A null position means the exercise-level weight, the same value onWeightClick
            // passes; the text is parsed with toLocaleDouble, so the decimal separator follows the
            // locale.
            viewModel.onWeightEntered(exercise, selectedPosition.value, text.toLocaleDouble())
        }
        closeKeyboard()
    }
    // Same rule as commitWeight: blank text closes without calling the view model.
    val commitBodyWeight: () -> Unit = {
        val text = bodyWeightValue.value?.text.orEmpty()
        if (text.isNotBlank()) viewModel.onBodyWeightEntered(text.toLocaleDouble())
        closeKeyboard()
    }
    // True while either keyboard is up; it routes back presses to closing the keyboard and stops
    // the pager from swiping.
    val isEditing = weightValue.value != null || bodyWeightValue.value != null
    // Disabled otherwise, so system back then falls through to the activity's own handling.
    BackHandler(enabled = isEditing) { closeKeyboard() }

    // The time so far is read again every half minute.
    var now by remember { mutableLongStateOf(today()) }
    // Runs for as long as the screen is composed and is cancelled when it leaves; the only purpose
    // of updating now is to change the remember key below.
    LaunchedEffect(Unit) {
        while (true) {
            delay(30_000)
            now = today()
        }
    }
    // The duration is not computed from now; the key change merely forces a fresh calculation. It
    // refreshes at least every 30 seconds and whenever the workout changes, and it is null while
    // there is no workout.
    val duration = remember(workout, now) { workout?.calculateCurrentWorkoutDuration() }

    // The toolbar's back closes the keyboard first when one is shown, and finishes the activity
    // only when none is.
    Scaffold(
        topBar = {
            SLToolbar_CustomTitle(
                customTitle = { LogWorkoutActivityOnCreateWorkoutPicker(activity, workout) },
                isBackEnabled = true,
                menuItems = listOf(SLToolbarMenuItem.Edit, SLToolbarMenuItem.Finish),
                onMenuItemClicked = { item ->
                    when (item) {
                        // Does nothing while no workout is loaded.
                        SLToolbarMenuItem.Edit -> workout?.let {
                            // The edited workout returns through onActivityResult under
                            // EDIT_WORKOUT_REQUEST_CODE.
                            activity.startActivityForResult(
                                GoToAction.editComposeWorkoutActivityIntent(it),
                                EDIT_WORKOUT_REQUEST_CODE
                            )
                        }

                        // Only asks the view model; the confirmation appears when
                        // finishConfirmationDialogShown turns true, a state the parent hands to
                        // its flow collection.
                        SLToolbarMenuItem.Finish -> viewModel.onFinishWorkoutPressed()
                        else -> Unit
                    }
                },
                onBackPressed = { if (isEditing) closeKeyboard() else activity.finish() },
            )
        },
        backgroundColor = MaterialTheme.colors.background,
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Tabs, then the duration and note row, then the pager, which takes all remaining
            // height through weight(1f).
            Column(modifier = Modifier.fillMaxSize()) {
                // The selected tab follows the pager's current page, so swiping and tab taps stay
                // in step.
                TabRow(
                    selectedTabIndex = pagerState.currentPage,
                    backgroundColor = MaterialTheme.colors.background,
                    indicator = { tabPositions -> TabIndicatorContent(pagerState).invoke(tabPositions) },
                    tabs = { TabsContent(activity, pagerState).invoke() },
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    DurationDisplay(duration = duration, onAllDonePressed = {})
                    Spacer(modifier = Modifier.weight(1f))
                    // A blank or missing note shows the note label instead; the text is cut to one
                    // line within 200 dp.
                    val note = workout?.note
                    Text(
                        text = if (note.isNullOrBlank()) stringResource(R.string.note) else note,
                        modifier = Modifier
                            .widthIn(max = 200.dp)
                            .clickable {
                                // Opens the note editor with the current note, or an empty string
                                // when there is none; the result comes back under
                                // NOTE_REQUEST_CODE.
                                activity.startActivityForResult(
                                    GoToAction.noteActivityIntent(note.orEmpty()),
                                    NOTE_REQUEST_CODE
                                )
                            }
                            .padding(16.dp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.button,
                        color = MaterialTheme.colors.primary,
                    )
                }
                // Swiping is allowed only with PRO status and no keyboard shown. Page 0 is the
                // working sets, and every other page index shows the warm-ups; the page count
                // comes from activity.tabs through the pager state.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f),
                    userScrollEnabled = proStatus == LogWorkoutViewModel.ProStatus.PRO && !isEditing,
                ) { page ->
                    if (page == 0) {
                        // onSetWeightChanged only stores the exercise and set index; the keyed
                        // effect above then fills weightValue, which brings up the weight
                        // keyboard. A long press on a weight opens the exercise editor, with its
                        // result under EDIT_EXERCISE_REQUEST_CODE.
                        LogWorkingSetsView(
                            workout = workout,
                            showBodyWeight = showBodyweightInWorkout,
                            onSetClick = SetChangedFunction(activity),
                            onAddSetClick = viewModel::onAddSetPressed,
                            onWeightClick = { exercise -> viewModel.onExerciseWeightPressed(exercise, null) },
                            setWeightExerciseId = selectedExercise.value?.id,
                            setWeightTextFieldValue = weightValue.value,
                            bodyWeightTextFieldValue = bodyWeightValue.value,
                            highlightedExerciseId = highlightedExerciseId,
                            onBodyWeightFocusChanged = { isFocused ->
                                if (isFocused && bodyWeightValue.value == null) {
                                    // Runs only on gaining focus while body weight is not already
                                    // being typed, so refocusing keeps the text typed so far.
                                    selectedExercise.value = null
                                    selectedPosition.value = null
                                    // Seeds the text with the current body weight, or an empty
                                    // string when there is none; clearing the exercise selection
                                    // first makes the effect hide the weight keyboard.
                                    bodyWeightValue.value = (workout?.bodyweight?.value
                                        ?.toStringReduced(3) ?: "").toTextFieldValue()
                                }
                            },
                            onCompleteSet = viewModel::onCompleteSet,
                            onResetSet = viewModel::onResetSet,
                            onRemoveSet = viewModel::onRemoveSet,
                            onLogRepsInSet = viewModel::onRepCountEntered,
                            onSetWeightChanged = { exercise, setIndex ->
                                selectedExercise.value = exercise
                                selectedPosition.value = setIndex
                            },
                            bringIntoViewRequester = bringIntoViewRequester,
                            onLongPressExercise = ExerciseSelectedFunction(activity),
                            onLongPressExerciseWeight = { exercise ->
                                activity.startActivityForResult(
                                    GoToAction.editExerciseActivityIntent(
                                        exercise = exercise,
                                        isMadcow = exercise.usesMadcow,
                                        workoutDefinitionId = workout?.definition?.id,
                                    ),
                                    EDIT_EXERCISE_REQUEST_CODE
                                )
                            },
                            proStatus = proStatus,
                            onLaunchProScreen = { activity.startActivity(GoToAction.subscriptionActivityIntent()) },
                        )
                    } else {
                        // A warm-up tap logs through onRepSet with setIndex equal to the number of
                        // working sets, one past the last working set's index. For example, five
                        // sets give setIndex 5, and the warm-up step travels separately as
                        // warmupStep.
                        LogWarmupSetsView(
                            workout = workout,
                            barbellWeights = barbellWeights,
                            onWarmupSetClick = { exercise, index ->
                                viewModel.onRepSet(
                                    exercise = exercise,
                                    setIndex = exercise.sets.orEmpty().size,
                                    warmupStep = index
                                )
                            },
                            onWarmupWeightClick = viewModel::onWarmupWeightPressed,
                            onEditClick = { exercise -> viewModel.onExerciseWeightPressed(exercise, null) },
                            onGoToWorkingSetsClick = { scope.launch { scrollToFirstPage(pagerState) } },
                            scrollToExercisePending = viewModel.scrollToWarmupExerciseFlow,
                        )
                    }
                }
            }

            // Drawn over the bottom of the content, not below it: the rest timer first, then
            // whichever keyboard is active.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
            ) {
                LogWorkoutTimer(
                    modifier = Modifier.fillMaxWidth(),
                    data = timer,
                    onCloseClick = viewModel::onCloseTimerPressed,
                )
                // Read into locals so the null checks below smart-cast.
                val weightText = weightValue.value
                val bodyWeightText = bodyWeightValue.value
                // The exercise keyboard takes precedence if both texts are briefly non-null.
                if (editedExercise != null && weightText != null) {
                    // The unit comes from the first set only; any unit other than POUNDS,
                    // including none when there are no sets, gives the kg keyboard.
                    val unit = editedExercise.sets?.firstOrNull()?.weight?.unit
                    SL_CustomKeyboard(
                        modifier = Modifier.fillMaxWidth(),
                        type = if (unit == Weight.Unit.POUNDS) CustomKeyboardType.WEIGHT_LB else CustomKeyboardType.WEIGHT_KG,
                        focusedTextFieldInitialValue = weightText,
                        onTextFieldValueChanged = { weightValue.value = it },
                        onAction1 = commitWeight,
                    )
                } else if (bodyWeightText != null) {
                    // Same rule for body weight: anything but POUNDS, or no body weight at all,
                    // selects the kg keyboard.
                    val unit = workout?.bodyweight?.unit
                    SL_CustomKeyboard(
                        modifier = Modifier.fillMaxWidth(),
                        type = if (unit == Weight.Unit.POUNDS) CustomKeyboardType.BODYWEIGHT_LB else CustomKeyboardType.BODYWEIGHT_KG,
                        focusedTextFieldInitialValue = bodyWeightText,
                        onTextFieldValueChanged = { bodyWeightValue.value = it },
                        onAction1 = commitBodyWeight,
                    )
                }
            }
        }
    }

    // Confirm hides the dialog before telling the view model, and dismiss only hides it.
    if (finishConfirmationDialogShown.value) {
        LogWorkoutFinishConfirmationDialog(
            onConfirm = {
                finishConfirmationDialogShown.value = false
                viewModel.onWorkoutFinishConfirmed()
            },
            onDismiss = { finishConfirmationDialogShown.value = false },
        )
    }
    // Unlike the finish dialog, a dismissal here is also reported to the view model.
    if (workoutDefinitionChangeDialogShown.value) {
        LogWorkoutDefinitionConfirmationDialog(
            onConfirm = {
                workoutDefinitionChangeDialogShown.value = false
                viewModel.onWorkoutDefinitionChangeConfirmed()
            },
            onDismiss = {
                workoutDefinitionChangeDialogShown.value = false
                viewModel.onWorkoutDefinitionChangeDismissed()
            },
        )
    }
    // Shown while exerciseToRemove is set; this composable never clears it. Dismissal goes through
    // ExerciseDismissFunction to the view model's onRemoveExerciseDismissed.
    exerciseToRemove.value?.let { exercise ->
        DeleteExerciseConfirmationDialog(
            exercise = exercise,
            onConfirm = viewModel::onRemoveExerciseConfirmed,
            onDismiss = ExerciseDismissFunction(activity),
        )
    }
}

/**
 * Places a collapsed cursor at the end of the text, so typing appends; for example, "82.5" gets
 * TextRange(4).
 */
private fun String.toTextFieldValue() = TextFieldValue(this, TextRange(length))
