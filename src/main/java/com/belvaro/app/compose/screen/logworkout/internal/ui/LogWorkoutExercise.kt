/*
 * Renders two Compose sections for one exercise on a workout-logging screen: a warmup list and a
 * working-sets header with a row of set circles. Both read an Exercise and pass every user action
 * out through callbacks; neither one changes the exercise. The warmup section measures its own
 * width to size the set circles, lists each warmup set and ends with a row that leads to the
 * working sets. The working-sets section finds the current set and shows either an editing text
 * field or a summary label. It forwards callbacks to a horizontal circle scroller and keeps local
 * remembered state for a reps or seconds picker dialog.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.data.format.formatSetRepWeight
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.app.compose.ui.SLHorizontalLine
import com.belvaro.app.compose.ui.SLRadioDialog
import com.belvaro.app.compose.ui3.text_field.SL_TextField_NoKeyboard
import com.belvaro.app.ui.view.exercise.warmup_sets.util.format.toWarmupDescription
import com.belvaro.app.ui.view.exercise.warmup_sets.util.format.toWarmupTitle
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualReps
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.temp.data.util.getDescriptionText

/**
 * Shows the warmup sets of one exercise as rows of a circle and text. Taps go to onSetClick and
 * onWarmupWeightClick with the exercise and the warmup index, and a final row leads to the working
 * sets. The weight argument is passed to the warmup formatters as the barbell weight.
 */
@Composable
fun LogWorkoutExercise_WarmupSets(
    exercise: Exercise?,
    onWarmupWeightClick: (Exercise, Int) -> Unit,
    onEditClick: (Exercise) -> Unit,
    onSetClick: (Exercise, Int) -> Unit,
    onGoToWorkingSetsClick: (Exercise) -> Unit,
    weight: Weight?
) {
    // Draws nothing for a null exercise, or for a non-barbell exercise that has no warmup sets. A
    // barbell exercise with no warmup sets still renders and shows the "no warmup" row below.
    if (exercise == null || (exercise.warmupSets.isNullOrEmpty() && exercise.weightType != Exercise.WeightType.BARBELL)) {
        return
    }
    val context = LocalContext.current
    // A null warmup list becomes empty here; after the guard above, that case can only be reached
    // by a barbell exercise.
    val warmupSets = exercise.warmupSets ?: emptyList()
    val density = LocalDensity.current
    // The width starts at 0.dp, so circles draw with zero width until the first layout pass.
    // Writing a new value then recomposes every row with the measured width.
    val circleWidth = remember {
        mutableStateOf(0.dp)
    }

    Column(Modifier
        .fillMaxWidth()
        .onGloballyPositioned {
            // Converts the measured column width from pixels to dp using the current screen
            // density.
            val availableDp = with(density) { it.size.width.toDp() }
            // 80.dp is subtracted before dividing. For example, a 380dp column gives (380 - 80) /
            // 6 = 50dp here and (380 - 80) / 5 = 60dp below, so the circles become 55dp wide.
            val circleWidthWith2Circles = (availableDp - 80.dp) / 6

            val circleWidthWith5Circles = (availableDp - 80.dp) / 5

            // Circle width is the average of both layouts
            circleWidth.value = (circleWidthWith5Circles + circleWidthWith2Circles) / 2
        }, verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Exercise Name
        Text(
            text = exercise.name ?: "",
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onSurface
        )

        // Warmup Sets
        if (warmupSets.isEmpty()) {
            // The placeholder row uses the same circle width and spacing as the set rows, so its
            // text lines up with theirs.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A plain circle that takes no clicks, used only to keep the layout aligned.
                LogWorkoutExerciseCircle_NonClickable(Modifier.width(circleWidth.value))

                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(R.string.exerciseNoWarmupView_title),
                        style = MaterialTheme.typography.body1,
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                    )
                    Text(
                        text = stringResource(R.string.exerciseNoWarmupView_description),
                        style = MaterialTheme.typography.body2,
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                    )
                }
            }
        } else {
            // The index passed to both callbacks is the position in the warmup list, not in
            // exercise.sets.
            warmupSets.forEachIndexed { index, warmupSet ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Editing is fixed to false, and long press is a no-op in this section; only a
                    // tap reaches onSetClick.
                    LogWorkoutExerciseCircle_Set(
                        Modifier.width(circleWidth.value),
                        set = warmupSet,
                        editing = false,
                        onClick = {
                            onSetClick(
                                exercise,
                                index
                            )
                        },
                        onLongClick = {}
                    )

                    // Weight 1f gives the text column all the width left after the fixed-width
                    // circle and the 16dp spacing.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {

                            // The title takes the remaining row width, which pushes the weight
                            // text and chevron to the right edge.
                            Text(
                                text = warmupSet.toWarmupTitle(context),
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.body1,
                                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                            )
                            // A null weight type falls back to OTHER before formatting. Tapping
                            // this text calls onWarmupWeightClick, separate from the circle tap.
                            Text(
                                text = warmupSet.toWarmupDescription(
                                    context = context,
                                    barbellWeight = weight,
                                    weightType = exercise.weightType ?: Exercise.WeightType.OTHER
                                ),
                                modifier = Modifier
                                    .padding(8.dp)
                                    .clickable { onWarmupWeightClick(exercise, index) },
                                style = MaterialTheme.typography.body1,
                                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                            )
                            // The chevron only decorates the row; it has no click handler of its
                            // own.
                            Icon(
                                painter = painterResource(id = R.drawable.icon_chevron_right),
                                contentDescription = "Chevron",
                                tint = MaterialTheme.colors.primary
                            )
                        }
                        // A divider is drawn under each warmup row inside the text column, so it
                        // starts after the circle.
                        SLHorizontalLine()
                    }
                }
            }

            // Working Set
            val firstSet = exercise.sets?.firstOrNull()
            // This row appears only when the exercise has at least one working set. It always
            // describes the first set, whether or not that set is done.
            if (firstSet != null) {
                // This row uses Arrangement.Start, so the Spacer below supplies the 16dp gap that
                // the warmup rows get from spacedBy.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Tapping this circle calls onGoToWorkingSetsClick with the exercise.
                    LogWorkoutExerciseCircle_GoToWorkingSet(
                        Modifier.width(circleWidth.value),
                        goToWorkingSet = { onGoToWorkingSetsClick(exercise) }
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    // The working set is formatted with the same warmup title and description
                    // helpers as the rows above.
                    Text(
                        text = firstSet.toWarmupTitle(context),
                        modifier = Modifier
                            .weight(1f),
                        style = MaterialTheme.typography.body1,
                        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high)
                    )

                    // Tapping here calls onEditClick rather than the warmup weight callback. The
                    // primary colour and medium weight set it apart from the warmup rows.
                    Text(
                        text = firstSet.toWarmupDescription(
                            context = context,
                            barbellWeight = weight,
                            weightType = exercise.weightType ?: Exercise.WeightType.OTHER
                        ),
                        modifier = Modifier
                            .padding(8.dp)
                            .clickable { onEditClick(exercise) },
                        style = MaterialTheme.typography.body1.copy(
                            fontWeight = FontWeight.Medium
                        ),
                        color = MaterialTheme.colors.primary
                    )

                    Icon(
                        painter = painterResource(id = R.drawable.icon_chevron_right),
                        contentDescription = "Chevron",
                        tint = MaterialTheme.colors.primary
                    )
                }
            }
        }
    }
}

/**
 * Shows the exercise header and its working-set circles. Every action is reported through
 * callbacks keyed by the exercise and the set position. The header switches to an inline text
 * field when this exercise is the one being edited. The reps or seconds dialog is held in this
 * function's own remembered state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LogWorkoutExercise_WorkingSets(
    exercise: Exercise?,
    editingValue: TextFieldValue? = null,
    editingExerciseId: String? = null,
    onEditClick: (Exercise) -> Unit,
    onSetClick: (
        /* exercise */ Exercise,
        /* position */ Int
    ) -> Unit,
    onAddSetClick: (Exercise) -> Unit,
    selectedExerciseId: String? = null,
    onCompleteSet: (
        /* exercise */ Exercise,
        /* position */ Int
    ) -> Unit,
    onResetSet: (
        /* exercise */ Exercise,
        /* position */ Int
    ) -> Unit,
    onRemoveSet: (
        /* exercise */ Exercise,
        /* position */ Int
    ) -> Unit,
    onLogRepsInSet: (
        /* exercise */ Exercise,
        /* position */ Int,
        /* reps */ Int?
    ) -> Unit,
    onLongPressExercise: (Exercise) -> Unit,
    onLongPressExerciseWeight: (Exercise) -> Unit,
    onSetWeightChanged: (Exercise, Int) -> Unit,
    proStatus: LogWorkoutViewModel.ProStatus,
    onLaunchProScreen: () -> Unit,
) {
    // A null exercise renders nothing.
    if (exercise == null) return
    val context = LocalContext.current

    // True when every set has the same weight and the same reps
    val showLabel = exercise.areAllSetsEqualWeight() && exercise.areAllSetsEqualReps()

    // Working set: first not-done set after the last completed one
    var notDoneSet: Exercise.Set? = null
    // Tracking starts as "previous set done", so a leading unfinished set is picked. For example,
    // results [done, null, done, null, null] pick index 1, then index 3 after the done set resets
    // the flag; the last null is skipped. All done, or an empty list, leaves null.
    var previousSetDone = true
    for (set in exercise.sets ?: emptyList()) {
        if (set.result == null && previousSetDone) {
            previousSetDone = false
            notDoneSet = set
            continue
        }
        if (set.result != null) {
            previousSetDone = true
        }
    }
    // A null value here makes the header read "done", and that includes an exercise with no sets.
    val currentWorksetSet = notDoneSet

    // Dialog to show reps or time doing each exercise
    val showDialog = remember { mutableStateOf(false) }
    // Holds the dialog's selected index, not a reps count. Index 0 means "not started" and index n
    // + 1 means n.
    val repsInSetValue = remember { mutableStateOf<Int?>(null) }
    // Position in exercise.sets of the set whose reps or time the dialog logs.
    val selectedSetForRepsInput = remember { mutableStateOf<Int?>(null) }

    // Focus requester to execute post onMount
    val focusRequester = remember { FocusRequester() }

    // Header row first, then the circle scroller, then the optional dialog, all stacked from the
    // top.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // Exercise Name
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both tap and long press on the name call onLongPressExercise.
            Box(modifier = Modifier
                .weight(1f)
                .combinedClickable(
                    onLongClick = { onLongPressExercise(exercise) },
                    onClick = { onLongPressExercise(exercise) }
                ),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = exercise.name ?: "",
                    modifier = Modifier
                        .padding(8.dp),
                    style = MaterialTheme.typography.body1,
                    color = MaterialTheme.colors.onSurface
                )
            }

            // The text field replaces the label and chevron only when an editing value exists and
            // this exercise's id matches editingExerciseId; every other exercise keeps its label.
            if (editingValue != null && exercise.id == editingExerciseId) {
                // textfield
                SL_TextField_NoKeyboard(
                    modifier = Modifier.focusRequester(focusRequester),
                    value = editingValue,
                    textAlign = TextAlign.Center,
                    onFocusChanged = {}
                )

                // The Unit key runs this once each time the field enters composition. Focus is
                // requested from the effect, after composition, because the focusRequester must
                // already be attached to the field.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            } else {
                // Set info
                val setInfo = when {
                    // Workout done
                    currentWorksetSet == null -> stringResource(R.string.done)
                    // Same weight and reps for all sets
                    showLabel -> exercise.formatSetRepWeight(
                        context = context
                    )
                    // Sets differ
                    else -> currentWorksetSet.getDescriptionText(
                        context = context,
                        weightType = exercise.weightType,
                        goalType = exercise.goalType
                    )
                }

                // A tap opens editing through onEditClick, and a long press goes to
                // onLongPressExerciseWeight. The label shows "done", the shared set/rep/weight
                // summary, or the current set's own description, in that order of priority.
                Text(
                    text = setInfo,
                    modifier = Modifier
                        .padding(8.dp)
                        .combinedClickable(
                            onLongClick = {
                                onLongPressExerciseWeight(exercise)
                            },
                            onClick = {
                                onEditClick(exercise)
                            }
                        ),
                    style = MaterialTheme.typography.body1.copy(
                        fontWeight = FontWeight.Medium
                    ),
                    color = MaterialTheme.colors.primary
                )

                // The chevron is shown only in label mode; it has no click handler.
                Icon(
                    painter = painterResource(id = R.drawable.icon_chevron_right),
                    contentDescription = "Chevron",
                    tint = MaterialTheme.colors.primary
                )
            }
        }

        // Working Sets
        val exerciseSelected = selectedExerciseId == exercise.id
        // Most callbacks pass straight through. The reps tap is handled here to open the local
        // dialog instead of going to the caller.
        LogWorkoutExerciseCircle_HorizontalScroller(
            data = exercise,
            onClickWorkingSet = onSetClick,
            onAddSet = onAddSetClick,
            selected = exerciseSelected,
            onCompleteSet = onCompleteSet,
            onResetSet = onResetSet,
            onRepsSetClick = { lastExercise, position ->
                lastExercise.sets?.getOrNull(position)?.let { set ->
                    selectedSetForRepsInput.value = position
                    // Maps the stored result to a dialog index. A null result selects 0 ("not
                    // started"), and a result of 5 selects index 6, the "5 reps" entry. A position
                    // with no set is ignored by getOrNull.
                    repsInSetValue.value = if (set.result == null) 0 else (set.result!! + 1)
                    // Setting this last makes the dialog appear on the next recomposition, with
                    // the position and index already filled in.
                    showDialog.value = true
                }
            },
            onSetWeightChanged = onSetWeightChanged,
            onRemoveSet = onRemoveSet,
            proStatus = proStatus,
            onLaunchProScreen = onLaunchProScreen
        )

        // All three pieces of state must be set before a dialog is drawn. Goal types other than
        // WEIGHT and TIME get no dialog.
        if (showDialog.value && selectedSetForRepsInput.value != null && repsInSetValue.value != null) {
            // Setup repetitions or time
            if (exercise.goalType == Exercise.GoalType.WEIGHT) {
                // Options are "not started" followed by 100 entries for 0 to 99 reps. On OK, index
                // 0 logs null and index 7 logs 6 reps; the dialog then closes. Cancel closes it
                // without logging.
                SLRadioDialog(
                    title = stringResource(id = R.string.log_reps),
                    options = listOf(
                        // Nothing selected label
                        stringResource(id = R.string.not_started)
                    ) + (0..99).map {
                        // The count chooses the plural form, and the same number fills the format
                        // argument.
                        pluralStringResource(
                            id = R.plurals.x_reps,
                            count = it,
                            /*repetitions*/ it
                        )
                    },
                    selectedIndex = (repsInSetValue.value!!),
                    primaryText = stringResource(id = R.string.ok),
                    onClickPrimary = { value ->
                        val repetitions = if (value == 0) null else value - 1
                        onLogRepsInSet(
                            exercise,
                            selectedSetForRepsInput.value!!,
                            repetitions
                        )
                        showDialog.value = false
                    },
                    negativeText = stringResource(id = R.string.cancel),
                    onClickNegative = { showDialog.value = false }
                )
            } else if (exercise.goalType == Exercise.GoalType.TIME) {
                // Same index mapping as the reps dialog, but the labels are seconds. The chosen
                // seconds reach onLogRepsInSet through its reps parameter.
                SLRadioDialog(
                    title = stringResource(id = R.string.log_time),
                    options = listOf(
                        // Nothing selected label
                        stringResource(id = R.string.not_started)
                    ) + (0..99).map {
                        // The number of seconds is passed as the single format argument of the
                        // string.
                        stringResource(
                            id = R.string.x_seconds,
                            /*seconds*/ it
                        )
                    },
                    selectedIndex = (repsInSetValue.value!!),
                    primaryText = stringResource(id = R.string.ok),
                    onClickPrimary = { value ->
                        val repetitions = if (value == 0) null else value - 1
                        onLogRepsInSet(
                            exercise,
                            selectedSetForRepsInput.value!!,
                            repetitions
                        )
                        showDialog.value = false
                    },
                    negativeText = stringResource(id = R.string.cancel),
                    onClickNegative = { showDialog.value = false }
                )
            }
        }
    }
}
