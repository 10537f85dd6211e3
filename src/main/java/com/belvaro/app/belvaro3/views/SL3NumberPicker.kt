/*
 * Renders a vertical wheel picker of evenly stepped decimal values between a minimum and a
 * maximum, and reports the value at the center through a callback. The value list is built once
 * per range and step with BigDecimal, and a float maps to a list index by rounding its distance
 * from the minimum in steps. Three effects share one LazyListState: one snaps to the nearest item
 * and reports its value when scrolling stops, one jumps to the index of an externally supplied
 * value, and one watches which item is nearest the viewport center. Taps above or below the middle
 * move the selection one step, and a rounded box drawn under the list marks the center row.
 */
package com.belvaro.app.belvaro3.views

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.belvaro.app.belvaro3.theme.SL3
import java.math.BigDecimal
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@Composable
fun SL3NumberPicker(
    modifier: Modifier = Modifier,
    minValue: Float,
    maxValue: Float,
    step: Float = 1f, // e.g., 2.5 kg
    value: Float,
    onValueChange: (Float) -> Unit,
    visibleItems: Int = 5, // must be odd for clean center selection
    itemHeight: Dp = 48.dp,
    formatter: ((BigDecimal) -> String)? = null,
    containerColor: Color = MaterialTheme.colorScheme.primaryContainer,
) {
    // A non-positive step never moves past the end, so the list builder would stop only at its
    // guard count.
    require(step > 0f) { "step must be > 0" }
    require(maxValue >= minValue) { "maxValue must be >= minValue" }

    // Whole pixels keep the offset and distance math below in integers.
    val itemHeightPx = with(LocalDensity.current) { itemHeight.toPx().roundToInt() }

    val haptics = LocalHapticFeedback.current

    // Going through toString keeps each decimal as printed, so 2.5f becomes exactly 2.5; min 20,
    // max 30, step 2.5 yields 20, 22.5, 25, 27.5, 30.
    val values = remember(minValue, maxValue, step) {
        var cur = BigDecimal(minValue.toString())
        val end = BigDecimal(maxValue.toString())
        val st = BigDecimal(step.toString())
        val v = buildList {
            var guard = 0
            do {
                // The small tolerance lets a value equal to the maximum stay in the list, since
                // the sums are exact decimals.
                if (cur > end + BigDecimal("1e-9")) break
                add(cur)
                cur = cur.add(st)
                // The guard caps the list at 100001 entries whatever the range and step.
                guard++
            } while (guard <= 100000)
        }
        mutableStateOf(v)
    }

    val displayFormatter = remember(formatter) {
        // The default drops trailing zeros and avoids exponent notation, so 22.50 shows as "22.5"
        // and 30 as "30".
        formatter ?: { bd: BigDecimal -> bd.stripTrailingZeros().toPlainString() }
    }

    fun clampToRange(value: Float): Float = value.coerceIn(minValue, maxValue)
    fun indexFor(value: Float): Int {
        if (values.value.isEmpty()) {
            return 0
        }
        // With min 20, step 2.5 and value 26, (26 - 20) / 2.5 = 2.4 rounds to index 2, which is
        // 25; out-of-range values are clamped first.
        val steps = ((clampToRange(value) - minValue) / step).roundToInt()
        return steps.coerceIn(0, values.value.lastIndex)
    }

    val initialIndex = remember(values.value, value) { indexFor(value) }

    // rememberLazyListState applies the initial index only when the state is first created, and
    // later changes are handled by the sync effect below.
    val listState = rememberLazyListState(
        // Start a couple of items above the selected one
        initialFirstVisibleItemIndex = max(0, initialIndex - 2)
    )
    val scope = rememberCoroutineScope()

    // Snap to nearest item when scrolling ends
    val settleJob = remember { mutableStateOf<Job?>(null) }
    // The effect restarts each time scrolling starts or stops, or the list changes, and acts only
    // once the list is idle.
    LaunchedEffect(listState.isScrollInProgress, values.value) {
        if (!listState.isScrollInProgress && values.value.isNotEmpty()) {
            settleJob.value?.cancel()
            // The job runs in the composable's scope rather than the effect's, so a restart does
            // not cancel it; the previous job is cancelled by hand instead.
            settleJob.value = scope.launch {
                // short delay before measuring
                delay(16)
                val layout = listState.layoutInfo
                val center = (layout.viewportStartOffset + layout.viewportEndOffset) / 2
                // The nearest item is the one whose midpoint is closest to the viewport midpoint;
                // minByOrNull keeps the first of equal distances.
                val nearest = layout.visibleItemsInfo.minByOrNull { item ->
                    val c = item.offset + item.size / 2
                    kotlin.math.abs(c - center)
                }?.index
                if (nearest != null) {
                    listState.animateScrollToItem(nearest, centerOffsetPx(itemHeightPx, layout))
                    // The value is reported only after the snap animation finishes.
                    onValueChange(values.value[nearest].toFloat())
                }
            }
        }
    }

    // Keep the picker in sync with external value updates and values list changes
    LaunchedEffect(value, values.value) {
        if (values.value.isEmpty()) {
            return@LaunchedEffect
        }
        val idx = indexFor(value)
        // Before the first layout no items are visible, so the offset falls back to 0 and the jump
        // aligns the item at the top.
        val targetOffset = listState.layoutInfo.let { layout ->
            // Use actual viewport to compute center; itemHeightPx used for centering within item
            if (layout.visibleItemsInfo.isEmpty()) 0 else centerOffsetPx(itemHeightPx, layout)
        }
        // This jump does not animate, so an external value change moves the wheel at once.
        listState.scrollToItem(index = idx, scrollOffset = targetOffset.coerceAtLeast(0))
    }

    // Observe the currently centered item while scrolling
    LaunchedEffect(listState, values.value) {
        if (values.value.isEmpty()) return@LaunchedEffect

        var isFirstEmission = true
        // snapshotFlow re-reads layoutInfo whenever the list scrolls. filterNotNull drops frames
        // with no visible items, and distinctUntilChanged passes on only changes of the centered
        // index.
        snapshotFlow {
            val layout = listState.layoutInfo
            val viewportCenter = (layout.viewportStartOffset + layout.viewportEndOffset) / 2
            layout.visibleItemsInfo
                .minByOrNull { item ->
                    val c = item.offset + item.size / 2
                    kotlin.math.abs(c - viewportCenter)
                }
                ?.index
        }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { centered ->
                // The first emission only clears the flag
                if (isFirstEmission) {
                    isFirstEmission = false
                }
            }
    }

    // UI
    Box(modifier = modifier) {
        // The height shows visibleItems rows, for example 5 × 48dp = 240dp. The vertical padding
        // of visibleItems / 2 item heights lets the first and last values reach the center, and a
        // non-positive count falls back to 5 for the padding only.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(itemHeight * visibleItems)
                .pointerInput(values.value, itemHeightPx) {
                    // Tap to move selection one step toward the tap side
                    detectTapGestures { pos ->
                        val layout = listState.layoutInfo
                        val center =
                            (layout.viewportStartOffset + layout.viewportEndOffset) / 2
                        // A tap below half the viewport height steps to the next, larger value,
                        // and a tap above it steps back.
                        val dir = if (pos.y > (layout.viewportEndOffset - layout.viewportStartOffset) / 2f) 1 else -1
                        val nearest = layout.visibleItemsInfo
                            .minByOrNull { info -> kotlin.math.abs(info.offset + info.size / 2 - center) }
                            ?.index
                        if (nearest != null) {
                            // Clamping keeps a tap past either end on the first or last value.
                            val target = (nearest + dir).coerceIn(0, values.value.lastIndex)
                            scope.launch {
                                listState.animateScrollToItem(
                                    target,
                                    centerOffsetPx(itemHeightPx, listState.layoutInfo)
                                )
                                // As in the settle effect, the callback waits for the animation to
                                // end.
                                onValueChange(values.value[target].toFloat())
                            }
                        }
                    }
                },
            state = listState,
            contentPadding = PaddingValues(vertical = itemHeight * (max(
                0,
                (if (visibleItems > 0) visibleItems else 5) / 2
            ))),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // Items are keyed by position, so a changed list reuses slots by index.
            itemsIndexed(values.value, key = { index, _ -> index }) { index, v ->
                val distanceFromCenter = run {
                    // Reading layoutInfo during composition makes each row recompose as the list
                    // scrolls, which keeps the bold center row current.
                    val layoutInfo = listState.layoutInfo
                    val center = viewportCenterPx(layoutInfo)
                    layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
                        ?.let {
                            val c = it.offset + it.size / 2
                            kotlin.math.abs(c - center)
                        } ?: Int.MAX_VALUE
                }
                // An item counts as selected when its midpoint lies within half an item of the
                // center; rows that are not visible get Int.MAX_VALUE and never qualify.
                val isSelected = distanceFromCenter < itemHeightPx / 2

                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(itemHeight)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = displayFormatter(v),
                        fontWeight = if (isSelected) androidx.compose.ui.text.font.FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(if (isSelected) 1f else 0.6f)
                    )
                }
            }
        }


        // Highlight behind the centered item, low in Z so the list draws above it
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .height(itemHeight)
                .padding(horizontal = 8.dp)
                .zIndex(-1f)                                   // below the list
                .background(
                    color = containerColor.copy(alpha = 1f),
                    shape = RoundedCornerShape(8.dp)
                )
        )
    }
}

/**
 * A viewport from 0 to 720 px gives a center of 360.
 */
private fun viewportCenterPx(layout: androidx.compose.foundation.lazy.LazyListLayoutInfo): Int =
    (layout.viewportStartOffset + layout.viewportEndOffset) / 2

/**
 * With center 360 and item height 144, this gives 216, the distance from the viewport start to the
 * top of a centered item, and is passed as the scroll offset.
 */
private fun centerOffsetPx(itemHeightPx: Int, layout: androidx.compose.foundation.lazy.LazyListLayoutInfo): Int {
    val center = viewportCenterPx(layout)
    return center - itemHeightPx / 2
}

/**
 * The preview shows only the theme wrapper, with no picker inside.
 */
@Preview
@Composable
private fun SL3NumberPickerPreview() {
    SL3 {
    }
}
