/*
 * Onboarding step where the user picks three workout days on three side-by-side wheel pickers,
 * then continues. The composable builds a three-day list from the incoming set, keeps it in
 * Compose state, and reports every change back as a set through onWorkoutDaysChanged. Each
 * picker's choices come from availableDaysForIndex, which hides days held by the other slots so
 * the three stay distinct. hasMissingRestDays checks the current choice for back-to-back days,
 * including the wrap-around gap on a seven-day cycle. The info card switches its colour, icon and
 * text on that result.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.belvaro3.activity.onboarding.uistate.enums.SL3WorkoutDay
import com.belvaro.app.belvaro3.theme.SL3
import com.belvaro.app.belvaro3.util.format.shortTitleRes
import com.belvaro.app.belvaro3.views.SL3ButtonFilledPrimary
import com.belvaro.app.belvaro3.views.SL3Footer
import com.belvaro.app.belvaro3.views.SL3NumberPicker
import com.belvaro.app.belvaro3.views.SL3SelectionBottomBar
import com.belvaro.app.belvaro3.views.SL3SelectionTopBar
import java.math.BigDecimal

@Composable
fun SL3Screen_AskWorkoutDaysManual(
    onNext: () -> Unit,
    onBack: (() -> Unit)? = null,
    initialWorkoutDays: Set<SL3WorkoutDay> = emptySet(),
    onWorkoutDaysChanged: (Set<SL3WorkoutDay>) -> Unit = {},
    progress: Float? = null,
) {
    // The back handler is registered only when a callback is given; without one, system back keeps
    // its default behaviour.
    if (onBack != null) {
        BackHandler(onBack = onBack)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { SL3SelectionTopBar(progress = progress, onBack = onBack) },
        bottomBar = {
            SL3SelectionBottomBar {
                SL3ButtonFilledPrimary(
                    text = stringResource(R.string.sl3_selection_continue),
                    onClick = onNext,
                )
            }
        },
    ) { innerPadding ->
        val allDays = remember { SL3WorkoutDay.entries.toList() }
        // Seeding keeps the given days in enum order, falls back to Monday/Wednesday/Friday when
        // none match, pads to three and cuts to three. For example, an input of one day gets the
        // first two enum entries not already present appended. An input of four or more days keeps
        // only the earliest three in enum order.
        val initialDays = remember(initialWorkoutDays, allDays) {
            allDays
                .filter { it in initialWorkoutDays }
                .ifEmpty { listOf(SL3WorkoutDay.MONDAY, SL3WorkoutDay.WEDNESDAY, SL3WorkoutDay.FRIDAY) }
                .distinct()
                .toMutableList()
                .apply {
                    // Padding walks allDays from the start and stops early if it runs out of
                    // entries, so the list is shorter than three only when the enum has fewer than
                    // three entries.
                    val iterator = allDays.iterator()
                    while (size < 3 && iterator.hasNext()) {
                        val next = iterator.next()
                        if (next !in this) add(next)
                    }
                }
                .take(3)
        }

        // The state is keyed on initialDays, so a changed initialWorkoutDays replaces the
        // selection and drops local picker edits.
        val selectedState = remember(initialDays) { mutableStateOf(initialDays) }
        val selected = selectedState.value
        // The effect is keyed on the list value, so it also fires once on first composition and
        // reports the seeded days. A picker write that yields an equal list does not rerun it.
        LaunchedEffect(selected) {
            onWorkoutDaysChanged(selectedState.value.toSet())
        }

        // This is recomputed on every recomposition from the current slots; the set conversion
        // ignores slot order.
        val showWarning = selected.toSet().hasMissingRestDays()
        val listState = rememberLazyListState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = true),
                state = listState,
                contentPadding = PaddingValues(top = 24.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                item {
                    SL3SelectionTopContent(
                        primaryText = stringResource(R.string.sl3_workout_days_manual_title),
                        secondaryText = stringResource(R.string.sl3_workout_days_manual_subtitle),
                    )
                }
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            // The numbered header always shows three columns, which lines up with
                            // the pickers below while the selection holds three days.
                            repeat(3) { index ->
                                Text(
                                    text = "${index + 1}",
                                    modifier = Modifier.weight(1f),
                                    color = SL3.colors.onSurfaceVariant,
                                    style = SL3.typography.bodyMedium,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            // One picker is drawn per slot. Each slot's options are recomputed
                            // from the full current selection, so changing one slot reshapes the
                            // other slots' lists.
                            selectedState.value.forEachIndexed { index, day ->
                                val options = availableDaysForIndex(allDays, index, selectedState.value)
                                val labels = options.map { stringResource(it.shortTitleRes()) }
                                // If the slot's day is not among the options, indexOf gives -1 and
                                // the clamp shows the first option instead.
                                val selectedIndex = options.indexOf(day).coerceAtLeast(0)
                                // The option list is a key, so the lambda is rebuilt whenever the
                                // other slots change and never indexes a stale list.
                                val onValueChange = remember(options, selectedState, index) {
                                    { nextIndex: Float ->
                                        val max = options.lastIndex.coerceAtLeast(0)
                                        // The picker reports a Float, which is truncated and
                                        // clamped to a valid option. For example, 2.0 selects
                                        // options[2], and any value above the last index selects
                                        // the last option.
                                        val safeIndex = nextIndex.toInt().coerceIn(0, max)
                                        val newDay = options[safeIndex]
                                        // A fresh list is assigned rather than mutating the
                                        // current one, so the state sees a new value and triggers
                                        // recomposition and the change effect.
                                        val updated = selectedState.value.toMutableList()
                                        updated[index] = newDay
                                        selectedState.value = updated
                                    }
                                }
                                val minValue = 0f
                                // The range spans the option indices. For example, with seven days
                                // and two held by other slots, five options give 0f..4f.
                                val maxValue = options.lastIndex.coerceAtLeast(0).toFloat()

                                // The formatter maps a picker value to its day label with the same
                                // clamp as onValueChange, so an out-of-range value never indexes
                                // past labels.
                                SL3NumberPicker(
                                    value = selectedIndex.toFloat(),
                                    onValueChange = onValueChange,
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(horizontal = 4.dp),
                                    minValue = minValue,
                                    maxValue = maxValue,
                                    step = 1f,
                                    visibleItems = 5,
                                    formatter = remember(labels) {
                                        { value: BigDecimal -> labels[value.toInt().coerceIn(0, labels.lastIndex.coerceAtLeast(0))] }
                                    },
                                )
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.size(8.dp))
            // The card sits outside the scrolling list, so it stays visible while the pickers
            // scroll.
            SL3WorkoutDaysManualInfoCard(showWarning)
            Spacer(Modifier.size(24.dp))
            SL3Footer(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.sl3_footer_change_anytime))
        }
    }
}

/**
 * Background, title/body pair and icon are all chosen from the single flag, so warning and optimal
 * states never mix.
 */
@Composable
private fun SL3WorkoutDaysManualInfoCard(showWarning: Boolean) {
    val backgroundColor = if (showWarning) {
        SL3.colors.errorContainer
    } else {
        SL3.colors.surfaceContainerHigh
    }
    val textRes = if (showWarning) {
        R.string.sl3_workout_days_manual_warning_title to R.string.sl3_workout_days_manual_warning_body
    } else {
        R.string.sl3_workout_days_manual_optimal_title to R.string.sl3_workout_days_manual_optimal_body
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            val iconRes = if (showWarning) {
                R.drawable.icon3_checkcircle_warning
            } else {
                R.drawable.icon3_checkcircle_ok
            }
            // An unspecified tint keeps the drawable's own colours. There is no content
            // description because the text beside the icon carries the meaning.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
            Spacer(Modifier.width(12.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(textRes.first),
                    color = SL3.colors.onSurface,
                    style = SL3.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                )
                Text(
                    text = stringResource(textRes.second),
                    color = SL3.colors.onSurfaceVariant,
                    style = SL3.typography.bodyMedium,
                )
            }
        }
    }
}


/**
 * The result is allDays in order, minus any day held by another slot, keeping this slot's own day.
 * For example, with [MONDAY, WEDNESDAY, FRIDAY] at index 1, every day except MONDAY and FRIDAY is
 * returned, WEDNESDAY included.
 */
private fun availableDaysForIndex(
    allDays: List<SL3WorkoutDay>,
    index: Int,
    selected: List<SL3WorkoutDay>,
): List<SL3WorkoutDay> {
    val current = selected[index]
    val selectedOthers = selected.filterIndexed { i, _ -> i != index }.toSet()
    return allDays.filter { it == current || it !in selectedOthers }
}

/**
 * Returns true when two chosen days sit next to each other in enum order, counting the wrap from
 * the last chosen index back to the first. For example, indices [0,2,4] give gaps 2,2,5 and no
 * warning. [0,1,4] gives a gap of 1, and [0,6] gives a wrap gap of 7-6+0=1, so both warn.
 */
private fun Set<SL3WorkoutDay>.hasMissingRestDays(): Boolean {
    // With fewer than two days no pair can be adjacent.
    if (size < 2) return false

    val week = SL3WorkoutDay.entries.toList()
    val indices = map { week.indexOf(it) }.sorted()
    if (indices.size < 2) return false

    val gaps = buildList {
        for (i in 0 until indices.lastIndex) {
            add(indices[i + 1] - indices[i])
        }
        // The closing gap assumes a seven-day cycle regardless of how many entries the enum has.
        add(7 - indices.last() + indices.first())
    }

    return gaps.any { it == 1 }
}
