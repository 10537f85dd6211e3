package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.borderUnselectedColor
import com.belvaro.app.compose.branding.orangeCircleColor
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit

/**
 * Number of set circles that fit across the row before it scrolls.
 */
private const val VISIBLE_CELLS = 5

/**
 * Used both for the row's spacing and in cellWidth, so five cells fill the width only while the
 * two agree.
 */
private val CELL_SPACING = 8.dp

/**
 * One set as a circle: not done shows the target on an outline, done fills it with the reps (or
 * seconds) logged, in the primary colour when the target was met and orange when it was missed.
 * isProcessing rings the set that is next. With showWeight the set's weight is written under it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LogWorkoutExerciseCircle_Set(
    modifier: Modifier,
    set: Exercise.Set,
    showWeight: Boolean,
    isProcessing: Boolean,
    onSetClick: () -> Unit,
    onSetLongClick: () -> Unit,
) {
    val context = LocalContext.current
    // A null result means the set is not done yet. A result of 0 still counts as done.
    val result = set.result
    // Meeting the target exactly counts as met. With a target of 5, a result of 5 fills in the
    // primary colour and 4 fills in orange.
    val fill = when {
        result == null -> Color.Transparent
        result >= set.target -> MaterialTheme.colors.primary
        else -> orangeCircleColor
    }
    // A done set takes its fill colour as its border, so it reads as one solid circle. The
    // processing ring only shows on sets not done.
    val border = when {
        result != null -> fill
        isProcessing -> MaterialTheme.colors.primary
        else -> borderUnselectedColor
    }
    // Done sets put onPrimary text on both the primary and the orange fill.
    val textColor = if (result != null) MaterialTheme.colors.onPrimary
    else MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 3dp ring marks the next set. A done set keeps 1dp even when isProcessing is true.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(CircleShape)
                .background(fill, CircleShape)
                .border(BorderStroke(if (isProcessing && result == null) 3.dp else 1.dp, border), CircleShape)
                .combinedClickable(onClick = onSetClick, onLongClick = onSetLongClick),
            contentAlignment = Alignment.Center,
        ) {
            // The number is the logged result once there is one, otherwise the target.
            Text(
                text = (result ?: set.target).toString(),
                style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Medium),
                color = textColor,
            )
        }
        if (showWeight) {
            // A set without a weight still gets an empty caption line, so its circle lines up with
            // those that have one.
            Text(
                text = set.weight?.toLocalizedStringWithoutUnit(context) ?: "",
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            )
        }
    }
}

/**
 * A warm-up set: the same circle without the weight; editing rings it as the set in hand.
 */
@Composable
fun LogWorkoutExerciseCircle_Set(
    modifier: Modifier,
    set: Exercise.Set,
    editing: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // The warm-up form never shows a weight and maps editing onto isProcessing.
    LogWorkoutExerciseCircle_Set(
        modifier = modifier,
        set = set,
        showWeight = false,
        isProcessing = editing,
        onSetClick = onClick,
        onSetLongClick = onLongClick,
    )
}

/**
 * A faint empty circle that stands where an exercise without warm-up sets would have them.
 */
@Composable
fun LogWorkoutExerciseCircle_NonClickable(modifier: Modifier) {
    // Not clickable, with a half-transparent border, so it reads as a gap rather than a set.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .border(BorderStroke(1.dp, borderUnselectedColor.copy(alpha = 0.5f)), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "–",
            style = MaterialTheme.typography.h6,
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        )
    }
}

/**
 * The circle after the warm-ups that goes on to the working sets.
 */
@Composable
fun LogWorkoutExerciseCircle_GoToWorkingSet(modifier: Modifier, goToWorkingSet: () -> Unit) {
    // The primary outline sets it apart from the set circles.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .clip(CircleShape)
            .border(BorderStroke(1.dp, MaterialTheme.colors.primary), CircleShape)
            .clickable(onClick = goToWorkingSet),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.icon_chevron_right),
            contentDescription = "Go to working sets",
            tint = MaterialTheme.colors.primary,
        )
    }
}

/**
 * The last cell of the set row: adds a set.
 */
@Composable
fun LogWorkoutExerciseCircle_AddSet(modifier: Modifier, onClick: () -> Unit) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(CircleShape)
                .border(BorderStroke(1.dp, borderUnselectedColor), CircleShape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_plus),
                contentDescription = "Add set",
                tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
            )
        }
    }
}

/**
 * The working sets of an exercise in a row that scrolls when there are more than five, then the
 * add-set cell. A tap logs a set; a long press opens the set's actions (complete, reset, log reps,
 * change weight, remove), of which free users get the first two. With selected the next set is
 * ringed and scrolled into view.
 */
@Composable
fun LogWorkoutExerciseCircle_HorizontalScroller(
    data: Exercise,
    onClickWorkingSet: (Exercise, Int) -> Unit,
    onAddSet: (Exercise) -> Unit,
    selected: Boolean,
    onCompleteSet: (Exercise, Int) -> Unit,
    onResetSet: (Exercise, Int) -> Unit,
    onRepsSetClick: (Exercise, Int) -> Unit,
    onSetWeightChanged: (Exercise, Int) -> Unit,
    onRemoveSet: (Exercise, Int) -> Unit,
    proStatus: LogWorkoutViewModel.ProStatus,
    onLaunchProScreen: () -> Unit,
) {
    val density = LocalDensity.current
    // 48dp is used only until the row is first measured.
    val singleCellWidthDp = remember { mutableStateOf(48.dp) }
    // -1 means no set's menu is open. The index and the flag are shared by every cell of the row.
    val dropdownExpandedIndex = remember { mutableStateOf(-1) }
    val dropdownExpanded = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // A null set list shows only the add-set cell.
    val sets = data.sets.orEmpty()

    // Keeps the next set in view while the exercise is the one in progress.
    val nextSetIndex = sets.indexOfFirst { it.result == null }
    // Reruns when the exercise is selected or deselected, or when a set is logged and the next
    // index moves.
    LaunchedEffect(selected, nextSetIndex) {
        // The first five cells fit without scrolling. An index of -1, meaning all sets are done,
        // never scrolls either.
        if (selected && nextSetIndex >= VISIBLE_CELLS) listState.animateScrollToItem(nextSetIndex)
    }

    // onSizeChanged follows the padding, so it measures the width inside the 8dp margins.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .onSizeChanged { size ->
                val width = with(density) { size.width.toDp() }
                // A 300dp row gives (300 − 4 × 8) / 5 = 53.6dp per cell. A 360dp row would give
                // 65.6dp and is held to 64dp, and a 100dp row is raised to 24dp.
                singleCellWidthDp.value = cellWidth(width)
            },
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(CELL_SPACING),
    ) {
        items(count = sets.size) { index ->
            LogWorkoutExerciseCircleHorizontalScrollerItem(
                exercise = data,
                isHighlighted = selected,
                onSetClick = onClickWorkingSet,
                proStatus = proStatus,
                onLaunchProScreen = onLaunchProScreen,
                onCompleteSet = onCompleteSet,
                onResetSet = onResetSet,
                onLogRepsInSet = onRepsSetClick,
                onSetWeightChanged = onSetWeightChanged,
                onRemoveSet = onRemoveSet,
                singleCellWidthDp = singleCellWidthDp,
                exerciseSetDropdownExpandedIndex = dropdownExpandedIndex,
                exerciseSetDropdownExpanded = dropdownExpanded,
                index = index,
            )
        }
        // The add-set cell comes after the last set, even when there are no sets.
        item {
            with(LogWorkoutExerciseCircleAddSetItem(onAddSet, data, singleCellWidthDp)) { invoke() }
        }
    }
}

/**
 * Five cells and the gaps between them fill the row, up to a circle of 64dp.
 */
private fun cellWidth(rowWidth: Dp): Dp =
    ((rowWidth - CELL_SPACING * (VISIBLE_CELLS - 1)) / VISIBLE_CELLS).coerceIn(24.dp, 64.dp)
