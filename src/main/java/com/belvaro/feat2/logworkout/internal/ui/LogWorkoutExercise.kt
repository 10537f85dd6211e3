/*
 * Renders one exercise on the workout-logging screen in two forms: a warmup list whose rows end in
 * a link to the first working set, and a working-sets header above a horizontal strip of set
 * circles, with a dialog for logging reps or seconds. Every tap, long press and dialog choice goes
 * to the caller's callbacks together with the exercise and, where relevant, a set index. The
 * working-sets composable keeps its own remembered dialog state and a focus requester for the
 * inline weight field. The warmup composable keeps only a measured cell width.
 */
package com.belvaro.feat2.logworkout.internal.ui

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.pluralStringResource
import com.belvaro.compose.R
import com.belvaro.compose.data.format.formatSetRepWeight
import com.belvaro.compose.ui.SLHorizontalLine
import com.belvaro.compose.ui.SLRadioDialog
import com.belvaro.compose.ui3.text_field.SL_TextField_NoKeyboard
import com.belvaro.feat2.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualReps
import com.belvaro.lib.core.temp.data.util.data.areAllSetsEqualWeight
import com.belvaro.lib.core.temp.data.util.getDescriptionText
import com.belvaro.lib.ui.view.exercise.warmup_sets.util.format.toWarmupDescription
import com.belvaro.lib.ui.view.exercise.warmup_sets.util.format.toWarmupTitle

/**
 * Draws the warmup block: a title, one row per warmup set, then a row pointing at the first
 * working set. A barbell exercise with no warmup sets gets a single placeholder row instead. Any
 * other exercise with no warmup sets draws nothing at all. Circle taps report the warmup index to
 * onSetClick and the weight text reports it to onWarmupWeightClick. The last row's circle goes to
 * onGoToWorkingSetsClick and its text goes to onEditClick.
 */
@Composable
fun LogWorkoutExercise_WarmupSets(
    exercise: Exercise?,
    onWarmupWeightClick: (exercise: Exercise, setIndex: Int) -> Unit,
    onEditClick: (exercise: Exercise) -> Unit,
    onSetClick: (exercise: Exercise, setIndex: Int) -> Unit,
    onGoToWorkingSetsClick: (exercise: Exercise) -> Unit,
    barbellWeight: Weight,
) {
    // A null exercise draws nothing, and because this return comes before any remember call it
    // creates no state either.
    if (exercise == null) return

    val context = LocalContext.current
    val density = LocalDensity.current
    // Starts at zero, so on the first frame every circle is zero wide. The layout callback below
    // then writes the measured value, and that state change triggers a recomposition with real
    // widths.
    var singleCellWidthDp by remember { mutableStateOf(0.dp) }
    val startRelativePadding = 40.dp
    val endRelativePadding = 40.dp


    // A null list is treated like an empty one, which sends the exercise down the same branches as
    // one with no warmups.
    val warmupSets = exercise.warmupSets ?: emptyList()

    if (warmupSets.isEmpty() && exercise.weightType != Exercise.WeightType.BARBELL) {
        // Nothing to show without warmup sets, unless it's a barbell exercise
    } else {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned {
                    // The base width for each cell on exercise
                    val relativeDp =
                        with(density) {
                            // Worked example: a 400dp column leaves 400 - 40 - 40 = 320dp for
                            // cells.
                            it.size.width.toDp() - startRelativePadding - endRelativePadding
                        }
                    // Cell width when five cells share the row
                    val width1 = relativeDp / 5
                    // Cell width when six cells share the row
                    val width2 = relativeDp / (4 + 2)
                    // Take their mean
                    val meanCellWidth = width1 + width2
                    // Continuing the example, 320/5 = 64dp and 320/6 ≈ 53.3dp, so each circle gets
                    // (64 + 53.3) / 2 ≈ 58.7dp. The warmup circles, the go-to-working-set circle
                    // and the placeholder circle all use this width, so they line up in one
                    // column.
                    singleCellWidthDp = meanCellWidth / 2
                }
        ) {
            // A missing name is shown as empty text rather than hiding the title, so its padding
            // stays in place.
            Text(
                text = exercise.name ?: "",
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1
            )

            // Warmup views
            if (warmupSets.isNotEmpty()) {
                // Actual warmup rows
                warmupSets.forEachIndexed { setIndex, set ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Circle goes here
                        LogWorkoutExerciseCircle_Set(
                            set = set,
                            isHighlighted = false,
                            onClick = { onSetClick(exercise, setIndex) },
                            onLongClick = {},
                            modifier = Modifier.width(singleCellWidthDp)
                        )

                        // Texts go here
                        Column(modifier = Modifier.weight(1f)) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                            ) {
                                Text(
                                    text = set.toWarmupTitle(context),
                                    modifier = Modifier.weight(1f),
                                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                                    style = MaterialTheme.typography.body1
                                )
                                // The barbell weight is passed with each warmup set, and an
                                // exercise with no weight type is formatted as OTHER.
                                Text(
                                    text = set.toWarmupDescription(
                                        context,
                                        barbellWeight,
                                        exercise.weightType ?: Exercise.WeightType.OTHER
                                    ),
                                    modifier = Modifier
                                        .padding(8.dp)
                                        .clickable {
                                            // Reports the index into warmupSets, not into the
                                            // working sets list.
                                            onWarmupWeightClick(exercise, setIndex)
                                        },
                                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                                    style = MaterialTheme.typography.body1
                                )

                                // Chevron goes here
                                Icon(
                                    painter = painterResource(R.drawable.icon_chevron_right),
                                    contentDescription = "Chevron",
                                    tint = MaterialTheme.colors.primary
                                )
                            }
                            // Divider drawn under each warmup row's text, spanning only the text
                            // column and not the circle.
                            SLHorizontalLine()
                        }
                    }
                }

                // Row leading to the working sets
                val firstSet = (exercise.sets ?: emptyList()).firstOrNull()
                // With no working sets, the link row is left out and the block ends after the last
                // warmup row.
                if (firstSet != null) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The trailing lambda is the circle's click handler. It reports only the
                        // exercise, since the target is always the start of the working sets.
                        LogWorkoutExerciseCircle_GoToWorkingSet(
                            modifier = Modifier.width(singleCellWidthDp)
                        ) {
                            onGoToWorkingSetsClick(exercise)
                        }
                        Spacer(modifier = Modifier.width(16.dp))
                        // The first working set is formatted with the same warmup title and
                        // description helpers as the rows above, so it reads as the next step in
                        // the same list.
                        Text(
                            text = firstSet.toWarmupTitle(context),
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            style = MaterialTheme.typography.body1
                        )
                        Text(
                            text = firstSet.toWarmupDescription(
                                context,
                                barbellWeight,
                                exercise.weightType ?: Exercise.WeightType.OTHER
                            ),
                            modifier = Modifier
                                .padding(8.dp)
                                .clickable {
                                    // Unlike the warmup rows, this text reports to onEditClick
                                    // rather than to a per-set weight callback.
                                    onEditClick(exercise)
                                },
                            color = MaterialTheme.colors.primary,
                            style = MaterialTheme.typography.body1.copy(
                                fontWeight = FontWeight.Medium
                            )
                        )
                        Icon(
                            painter = painterResource(R.drawable.icon_chevron_right),
                            contentDescription = "Chevron",
                            tint = MaterialTheme.colors.primary
                        )
                    }
                }
            } else {
                // Reached only for a barbell exercise whose warmup list is null or empty, given
                // the outer check.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Circle goes here
                    LogWorkoutExerciseCircle_NonClickable(
                        modifier = Modifier
                            .width(singleCellWidthDp)
                    )

                    // Texts goes here
                    Column {
                        Text(
                            text = stringResource(R.string.exerciseNoWarmupView_title),
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            style = MaterialTheme.typography.body1
                        )
                        Text(
                            text = stringResource(R.string.exerciseNoWarmupView_description),
                            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the working-sets header for one exercise: its name, a summary of what to do next (or an
 * inline weight field while weight is being entered for this exercise), and the horizontal set
 * strip. It also shows a picker dialog for logging a set's reps or seconds, opened from the strip.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LogWorkoutExercise_WorkingSets(
    exercise: Exercise?,
    setWeightTextFieldValue: TextFieldValue? = null,
    setWeightExerciseId: String? = null,
    onEditClick: (exercise: Exercise) -> Unit,
    onSetClick: (exercise: Exercise, setIndex: Int) -> Unit,
    onAddSetClick: (exercise: Exercise) -> Unit,
    highlightedExerciseId: String? = null,
    onCompleteSet: (exercise: Exercise, setIndex: Int) -> Unit,
    onResetSet: (exercise: Exercise, setIndex: Int) -> Unit,
    onRemoveSet: (exercise: Exercise, setIndex: Int) -> Unit,
    onLogRepsInSet: (exercise: Exercise, setIndex: Int, value: Int?) -> Unit,
    onLongPressExercise: (exercise: Exercise) -> Unit,
    onLongPressExerciseWeight: (exercise: Exercise) -> Unit,
    onSetWeightChanged: (exercise: Exercise, value: Int) -> Unit,
    proStatus: LogWorkoutViewModel.ProStatus,
    onLaunchProScreen: () -> Unit,
) {
    if (exercise == null) return

    val context = LocalContext.current

    val areAllSetsEqualWeight = exercise.areAllSetsEqualWeight()
    val areAllSetsEqualReps = exercise.areAllSetsEqualReps()
    // The first set without a result in the last run of such sets
    var canPickNextSet = true
    // Worked example: with results [5, null, null, 3, null], index 1 is picked. Index 2 is skipped
    // because a pick was made and no result has been seen since. Index 3 re-arms picking, and
    // index 4 replaces the pick, so nextSet ends as the set at index 4.
    var nextSet: Exercise.Set? = null
    // A null or empty list leaves nextSet null, which shows the done text below.
    for (set in exercise.sets ?: emptyList()) {
        if (set.result == null && canPickNextSet) {
            canPickNextSet = false
            nextSet = set
            continue
        }
        // Only a set with a result re-arms picking, which is what lets a later null-result set
        // replace an earlier pick.
        if (set.result != null) canPickNextSet = true
    }

    // State for SL_RadioDialog
    var logSetsDialogShown by remember { mutableStateOf(false) }
    // Position in exercise.sets of the set being logged, written by the scroller callback below.
    var logSetsCurrentIndex by remember { mutableStateOf<Int?>(null) }
    // An option index in the dialog, not a count: 0 is the not-started entry and n + 1 stands for
    // a logged value of n.
    var logSetsCurrentRepsIndex by remember { mutableStateOf<Int?>(null) }


    // Show the proper value for the set repetition weight
    // Set the default value
    var descriptionText = ""

    // When every set has a result, or there are no sets, the summary says done regardless of how
    // the sets compare.
    if (nextSet == null) {
        descriptionText = stringResource(R.string.done)
    } else if (areAllSetsEqualWeight && areAllSetsEqualReps) {
        // When all sets share the same weight and the same reps, one exercise-wide summary
        // replaces the per-set text.
        descriptionText = exercise.formatSetRepWeight(context)
    } else {
        // Otherwise only the picked next set is described, using the exercise's weight type and
        // goal type.
        descriptionText = nextSet.getDescriptionText(
            context,
            exercise.weightType,
            exercise.goalType
        )
    }

    // Remembered so the same requester stays attached to the weight field across recompositions.
    val requester: FocusRequester = remember(::FocusRequester)


    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Both a tap and a long press on the name report through onLongPressExercise.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .combinedClickable(
                        onLongClick = {
                            onLongPressExercise(exercise)
                        },
                        onClick = {
                            onLongPressExercise(exercise)
                        },
                    )
            ) {
                Text(
                    text = exercise.name ?: "",
                    modifier = Modifier.padding(8.dp),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body1
                )
            }

            // Row for the set info
            if (setWeightTextFieldValue != null && exercise.id == setWeightExerciseId) {
                // Shown only when a weight value is supplied and its exercise id matches this
                // exercise, so other exercises on the screen keep their normal summary. The field
                // replaces both the summary text and the chevron.
                SL_TextField_NoKeyboard(
                    textFieldValue = setWeightTextFieldValue,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .focusRequester(requester)
                ) {
                }

                // Keyed on Unit, so focus is requested once each time the field enters
                // composition, not on every recomposition that changes its value.
                LaunchedEffect(Unit) {
                    // Request focus when the composable is shown
                    requester.requestFocus()
                }
            } else {
                // A tap reports onEditClick and a long press reports onLongPressExerciseWeight,
                // both with the whole exercise.
                Text(
                    text = descriptionText,
                    modifier = Modifier
                        .padding(8.dp)
                        .combinedClickable(
                            onLongClick = {
                                onLongPressExerciseWeight(exercise)
                            },
                            onClick = {
                                onEditClick(exercise)
                            },
                        ),
                    color = MaterialTheme.colors.primary,
                    style = MaterialTheme.typography.body1.copy(
                        fontWeight = FontWeight.Medium
                    )
                )

                Icon(
                    painter = painterResource(R.drawable.icon_chevron_right),
                    contentDescription = "Chevron",
                    tint = MaterialTheme.colors.primary
                )

            }
        }

        // Row for the working sets
        LogWorkoutExerciseCircle_HorizontalScroller(
            exercise,
            onSetClick,
            onAddSetClick,
            highlightedExerciseId == exercise.id,
            onCompleteSet,
            onResetSet,
            { exercise, setIndex ->
                // Open the log dialog preselecting the set's current result
                val set = (exercise.sets ?: emptyList()).getOrNull(setIndex)
                // A set index outside the list is ignored and no dialog opens.
                if (set != null) {
                    logSetsCurrentIndex = setIndex
                    // Maps the stored result to a dialog option: no result selects 0, the
                    // not-started entry, and a result of 8 selects option 9.
                    logSetsCurrentRepsIndex = if (set.result == null) 0 else set.result!! + 1
                    // The flag is set after both indexes, because the dialog below renders only
                    // when all three states are set.
                    logSetsDialogShown = true
                }
            },
            { exercise, value ->
                onSetWeightChanged(exercise, value)
            },
            onRemoveSet,
            proStatus,
            onLaunchProScreen
        )
    }

    // All three states are checked here because the dialog reads the two indexes with non-null
    // assertions.
    if (logSetsDialogShown && logSetsCurrentIndex != null && logSetsCurrentRepsIndex != null) {
        // Only weight and time goals get a dialog. For any other goal type the flag stays set but
        // nothing is drawn.
        if (exercise.goalType === Exercise.GoalType.WEIGHT) {
            SLRadioDialog(
                stringResource(R.string.log_reps),
                options = mutableListOf<String>(stringResource(R.string.not_started))
                    .apply {
                        // Builds 101 options: the not-started entry at index 0, followed by values
                        // 0 through 99 at indexes 1 to 100. Selection reverses the mapping used
                        // when opening, so picking option 9 logs 8 and picking option 0 logs null.
                        // The dialog then hides itself, and the remembered indexes stay until the
                        // next open overwrites them.
                        addAll((0..99).map { pluralStringResource(R.plurals.x_reps, 100, it) })
                    },
                selectedIndex = logSetsCurrentRepsIndex!!,
                btnOK = stringResource(R.string.ok),
                btnCancel = stringResource(R.string.cancel),
                onOptionSelected = {
                    val newSetRepValue = if (it == 0) null else it - 1
                    onLogRepsInSet(
                        exercise,
                        logSetsCurrentIndex!!,
                        newSetRepValue
                    )
                    logSetsDialogShown = false
                },
                onDismiss = { logSetsDialogShown = false }
            )
        } else if (exercise.goalType === Exercise.GoalType.TIME) {
            SLRadioDialog(
                stringResource(R.string.log_time),
                options = mutableListOf<String>(stringResource(R.string.not_started))
                    .apply {
                        // Same layout as the reps list, with each option read as a number of
                        // seconds and the same index-to-value mapping on selection.
                        addAll((0..99).map { stringResource(R.string.x_seconds, it) })
                    },
                selectedIndex = logSetsCurrentRepsIndex!!,
                btnOK = stringResource(R.string.ok),
                btnCancel = stringResource(R.string.cancel),
                onOptionSelected = {
                    val newSetRepValue = if (it == 0) null else it - 1
                    onLogRepsInSet(
                        exercise,
                        logSetsCurrentIndex!!,
                        newSetRepValue
                    )
                    logSetsDialogShown = false
                },
                onDismiss = { logSetsDialogShown = false }
            )
        }
    }
}
