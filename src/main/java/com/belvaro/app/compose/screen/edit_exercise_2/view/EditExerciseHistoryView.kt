/*
 * Renders an exercise's set history as a scrolling table. EditExerciseHistoryView flattens the
 * history entries into one row per set, then draws a pinned header followed by one HistoryListRow
 * per set. The exercise's goal type and weight type choose the columns in both the header and the
 * data rows, so the two `when` blocks must stay in step. HistoryListRow lays out up to four
 * equal-width text cells, leaves out the reps and weight cells when they are null, and tints the
 * row when it is highlighted.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.branding.surfaceAltColor
import com.belvaro.app.compose.data.util.toDate
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.date.toLocalizedStringShort
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit
import java.util.Locale

/**
 * The opt-in is required because `stickyHeader` is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun EditExerciseHistoryView(
    weightUnit: Weight.Unit,
    exercise: Exercise,
    entries: List<EditExerciseViewModel2.ExerciseHistoryEntry>,
) {
    // The context is passed to the weight formatting helpers, which build the localized unit
    // labels and numbers.
    val context = LocalContext.current
    val state = rememberLazyListState()
    // One row per set: (entry date, set, set's e1RM)
    val data = mutableListOf<Triple<Long, Exercise.Set, Weight?>>().apply {
        // The data is rebuilt on every recomposition because it is not remembered. Entry order and
        // set order are kept, and an entry with no sets adds no rows. For example, entries holding
        // 3 and 2 sets give 5 rows.
        entries.forEach { entry ->
            entry.sets.forEach { (set, e1rm) ->
                add(Triple(entry.date, set, e1rm))
            }
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = state,
    ) {
        // The header stays pinned while the rows scroll. It passes highlight = true, so it always
        // uses the alternate surface color.
        stickyHeader {
            if (exercise.goalType == Exercise.GoalType.WEIGHT) {
                when (exercise.weightType) {
                    // A bodyweight exercise drops the weight column and has no e1RM. Its last
                    // column is labelled "+unit" because it shows the weight added on top of
                    // bodyweight.
                    Exercise.WeightType.BODYWEIGHT -> {
                        HistoryListRow(
                            stringResource(R.string.date),
                            stringResource(R.string.reps),
                            null,
                            "+" + toLocalizedString(weightUnit, context).replaceFirstChar {
                                it.titlecase(Locale.getDefault())
                            },
                            true,
                        )
                    }
                    else -> {
                        HistoryListRow(
                            stringResource(R.string.date),
                            stringResource(R.string.reps),
                            toLocalizedString(weightUnit, context).replaceFirstChar {
                                it.titlecase(Locale.getDefault())
                            },
                            stringResource(R.string.e1rm),
                            true,
                        )
                    }
                }
            } else {
                // A non-weight goal shows only the date and a single value column, labelled with
                // the ramp_sec string.
                HistoryListRow(
                    stringResource(R.string.date),
                    null,
                    null,
                    stringResource(R.string.ramp_sec),
                    true,
                )
            }
        }
        // The key is the row's index in `data`, so it identifies a position in the flattened list
        // rather than a particular set.
        items(data.size, key = { it }) {
            // For highlighting, `indexOfFirst` finds the first entry with this row's date, and an
            // odd index tints the row. With entries dated A, B, C, only B's rows are tinted.
            // Entries that share a date all take the parity of the first one.
            data[it].let { (time, set, e1rm) ->
                // Rows of every other history entry are highlighted
                when {
                    // For a non-weight goal, the value column shows the set's result, or "-" when
                    // no result is recorded.
                    exercise.goalType != Exercise.GoalType.WEIGHT -> {
                        HistoryListRow(
                            time.toDate().toLocalizedStringShort(),
                            null,
                            null,
                            set.result?.toString() ?: "-",
                            entries.indexOfFirst { it.date == time } % 2 == 1,
                        )
                    }
                    // In a bodyweight row, reps come from the result and the last column shows the
                    // added weight to 2 decimals. A set without a result shows "-" there even if
                    // it has a weight.
                    exercise.weightType == Exercise.WeightType.BODYWEIGHT -> {
                        HistoryListRow(
                            time.toDate().toLocalizedStringShort(),
                            set.result?.toString() ?: "-",
                            null,
                            if (set.result == null) {
                                "-"
                            } else {
                                set.weight?.let { toLocalizedStringWithoutUnit(it, context, 2) } ?: "-"
                            },
                            entries.indexOfFirst { it.date == time } % 2 == 1,
                        )
                    }
                    else -> {
                        // In a weighted row, the weight is shown to 2 decimals and the e1RM to 1
                        // decimal. The e1RM column shows "n/a" when this set has no e1RM.
                        HistoryListRow(
                            time.toDate().toLocalizedStringShort(),
                            set.result?.toString() ?: "-",
                            if (set.result == null) {
                                "-"
                            } else {
                                set.weight?.let { toLocalizedStringWithoutUnit(it, context, 2) } ?: "-"
                            },
                            e1rm?.let { toLocalizedStringWithoutUnit(it, context, 1) } ?: "n/a",
                            entries.indexOfFirst { it.date == time } % 2 == 1,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Called with all defaults, the preview renders a row with an empty date cell, an empty value cell
 * and no middle cells.
 */
@Preview(showBackground = true)
@Composable
private fun HistoryListRow(
    date: String = "",
    reps: String? = null,
    weight: String? = null,
    value: String = "",
    highlight: Boolean = false,
) {
    // The background is applied before the padding, so the tint also covers the padded area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (highlight) surfaceAltColor else MaterialTheme.colors.background
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Every cell uses weight(1f, fill = true), so the visible cells split the width equally.
        // Two cells get half each, and four get a quarter each.
        Text(
            text = date,
            modifier = Modifier
                .weight(1f, true),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Start,
        )
        // A null reps value leaves the cell out entirely rather than drawing it blank, so the
        // remaining cells widen to fill the row.
        if (reps != null) {
            Text(
                text = reps,
                modifier = Modifier
                    .weight(1f, true),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            )
        }
        if (weight != null) {
            Text(
                text = weight,
                modifier = Modifier
                    .weight(1f, true),
                color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center,
            )
        }
        // The value cell is end-aligned, so the last column lines up along the right edge.
        Text(
            text = value,
            modifier = Modifier
                .weight(1f, true),
            color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.End,
        )
    }
}
