/*
 * Shows an exercise's past sets as a scrolling table with one row per set, under a header pinned
 * to the top. The columns depend on the exercise's goal type and weight type. History entries are
 * first flattened into (date, set, weight) triples, and every row, header included, is drawn by
 * HistoryListRow. Sets of alternating entries are shaded so that sets from one date read as a
 * group.
 */
package com.belvaro.compose.screen.edit_exercise_2.view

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
import androidx.compose.ui.unit.dp
import com.belvaro.compose.R
import com.belvaro.compose.branding.surfaceAltColor
import com.belvaro.compose.data.util.toDate
import com.belvaro.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.date.toLocalizedStringShort
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedStringWithoutUnit
import java.util.Locale

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EditExerciseHistoryView(
  weightUnit: Weight.Unit,
  exercise: Exercise,
  entries: List<EditExerciseViewModel2.ExerciseHistoryEntry>
) {
  val context = LocalContext.current
  val list = rememberLazyListState()
  // Keeps entry order, then set order within each entry, so entries with 2 and 3 sets yield 5
  // triples; the third element is the set pair's nullable Weight, shown as the e1rm column.
  val combinedItems = mutableListOf<Triple<Long, Exercise.Set, Weight?>>().apply {
    entries.forEach { historyEntry ->
      historyEntry.sets.forEach { setPair ->
        add(Triple(historyEntry.date, setPair.first, setPair.second))
      }
    }
  }
  LazyColumn(
    modifier = Modifier.fillMaxSize(),
    state = list
  ) {
    // Needs the ExperimentalFoundationApi opt-in above; each branch here must pass the same cells
    // as the matching row branch below so that the columns line up.
    stickyHeader {
      if (exercise.goalType == Exercise.GoalType.WEIGHT) {
        if (exercise.weightType == Exercise.WeightType.BODYWEIGHT) {
          // Bodyweight puts the localized unit, first letter title-cased by the default locale and
          // prefixed with "+", in the end column, where rows show the set's weight.
          HistoryListRow(
            item1 = stringResource(R.string.date),
            item2 = stringResource(R.string.reps),
            item4 = "+" + weightUnit.toLocalizedString(context).replaceFirstChar { it.titlecase(Locale.getDefault()) },
            isHighlighted = true
          )
        } else {
          HistoryListRow(
            item1 = stringResource(R.string.date),
            item2 = stringResource(R.string.reps),
            item3 = weightUnit.toLocalizedString(context).replaceFirstChar { it.titlecase(Locale.getDefault()) },
            item4 = stringResource(R.string.e1rm),
            isHighlighted = true
          )
        }
      } else {
        // Exercises whose goal is not weight get only a date cell and an end cell holding each
        // set's result.
        HistoryListRow(
          item1 = stringResource(R.string.date),
          item4 = stringResource(R.string.ramp_sec),
          isHighlighted = true
        )
      }
    }
    // The key lambda returns the index itself, so each row's key is its position in combinedItems.
    items(
      count = combinedItems.size,
      key = { it },
    ) { index ->
      val item = combinedItems[index]
      if (exercise.goalType != Exercise.GoalType.WEIGHT) {
        val date = item.first.toDate().toLocalizedStringShort()
        // A null result shows "-".
        val rampSec = item.second.result?.toString() ?: "-"
        // Shading follows the position of the first entry with this date: for entry dates [d0, d1,
        // d2], sets of d1 are shaded and those of d0 and d2 are not; entries sharing a date all
        // take the first one's position.
        val isHighlighted = entries.indexOfFirst { it.date == item.first } % 2 == 1
        HistoryListRow(
          item1 = date,
          item4 = rampSec,
          isHighlighted = isHighlighted
        )
      } else {
        if (exercise.weightType == Exercise.WeightType.BODYWEIGHT) {
          val date = item.first.toDate().toLocalizedStringShort()
          val reps = item.second.result?.toString() ?: "-"
          // The weight is shown only when the set has a result; a missing result or weight shows
          // "-".
          val weightWithoutUnit = (if (item.second.result != null) item.second.weight?.toLocalizedStringWithoutUnit(context, 2) else null) ?: "-"
          val isHighlighted = entries.indexOfFirst { it.date == item.first } % 2 == 1
          HistoryListRow(
            item1 = date,
            item2 = reps,
            item4 = weightWithoutUnit,
            isHighlighted = isHighlighted
          )
        } else {
          val date = item.first.toDate().toLocalizedStringShort()
          val reps = item.second.result?.toString() ?: "-"
          val weightNoUnit = (if (item.second.result != null) item.second.weight?.toLocalizedStringWithoutUnit(context, 2) else null) ?: "-"
          // A null third element shows "n/a" instead of "-", so rows without an e1rm stay
          // distinguishable from sets without a result.
          val e1rmNoUnit = item.third?.toLocalizedStringWithoutUnit(context, 1) ?: "n/a"
          val isHighlighted = entries.indexOfFirst { it.date == item.first } % 2 == 1
          HistoryListRow(
            item1 = date,
            item2 = reps,
            item3 = weightNoUnit,
            item4 = e1rmNoUnit,
            isHighlighted = isHighlighted
          )
        }
      }
    }
  }
}

/**
 * Every cell has weight 1f with fill, so present cells split the width equally: halves for two
 * cells, quarters for four. item1 is start-aligned, item4 is end-aligned, and item2 and item3 are
 * centered and omitted when null. Shaded rows use surfaceAltColor and the rest use the theme
 * background; the header always passes true.
 */
@Composable
private fun HistoryListRow(
  item1: String,
  item2: String? = null,
  item3: String? = null,
  item4: String,
  isHighlighted: Boolean
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(
        if (isHighlighted)
          surfaceAltColor
        else
          MaterialTheme.colors.background
      )
      .padding(
        vertical = 8.dp,
        horizontal = 16.dp
      ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    Text(
      modifier = Modifier.weight(1f, true),
      text = item1,
      textAlign = TextAlign.Start,
      style = MaterialTheme.typography.body1,
      color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
    )
    if (item2 != null) {
      Text(
        modifier = Modifier.weight(1f, true),
        text = item2,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
      )
    }
    if (item3 != null) {
      Text(
        modifier = Modifier.weight(1f, true),
        text = item3,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,
        color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
      )
    }
    Text(
      modifier = Modifier.weight(1f, true),
      text = item4,
      textAlign = TextAlign.End,
      style = MaterialTheme.typography.body1,
      color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
    )
  }
}
