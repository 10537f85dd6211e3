/*
 * Both public composables pass exercise.sets to RampSetsColumn, which draws one numbered row per
 * set and puts the add-set and sets/reps buttons below the rows. Each row's fields come from the
 * caller's lambda and are built with RampSetField on top of SL_TextField_EditExercise. Remove and
 * long-press callbacks receive the row index. The field being edited is picked by comparing
 * selectedKey with a prefix plus that index, so callers must build their keys the same way. One
 * textFieldValue and one focusRequester are handed to every field, and only the selected field
 * attaches the requester.
 */
package com.belvaro.app.compose.ui3.text_field

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.Exercise
import com.belvaro.lib.core.temp.data.util.number.toStringReduced
import com.belvaro.lib.core.temp.data.util.weight.toLocalizedString

/**
 * The per-set (ramp) editor of a weight exercise: one row a set with its reps and weight fields.
 * [selectedKey] is the edited field's key followed by its set index ("ramp_set2", "ramp_weight2");
 * that field shows [textFieldValue] and holds [focusRequester]. A set that is not editable (Madcow)
 * only shows its values.
 */
@Composable
fun SL_TextField_RampSets_Weight(
    exercise: Exercise,
    isMadcowSpecificExercise: Boolean,
    weightUnit: Weight.Unit,
    isEditable: Boolean,
    highlightedSetIndex: Int?,
    selectedKey: String,
    textFieldValue: TextFieldValue?,
    focusRequester: FocusRequester,
    onRepsClick: (Int, String) -> Unit,
    onWeightClick: (Int, String) -> Unit,
    onSetsRepsClick: () -> Unit,
    onAddSet: () -> Unit,
    onRemoveSet: (Int) -> Unit,
    onSetLongClick: (Int) -> Unit,
) {
    // The context is read here because toLocalizedString takes a Context rather than a composition
    // local.
    val context = LocalContext.current
    // The trailing lambda runs once per set inside a RowScope, so the weight(1f) on each field
    // splits the row width that the index label and remove button leave free.
    RampSetsColumn(
        sets = exercise.sets.orEmpty(),
        // Madcow sets follow the program's own ramp, so rows cannot be added or removed.
        canChangeSets = isEditable && !isMadcowSpecificExercise,
        highlightedSetIndex = highlightedSetIndex,
        onSetsRepsClick = onSetsRepsClick,
        onAddSet = onAddSet,
        onRemoveSet = onRemoveSet,
        onSetLongClick = onSetLongClick,
    ) { index, set ->
        val reps = set.target.toString()
        // The click lambda ignores the String it is given and reports the row index with the reps
        // as shown, so the callback always gets the set's stored target.
        RampSetField(
            modifier = Modifier.weight(1f),
            label = stringResource(R.string.reps),
            value = reps,
            isSelected = selectedKey == "ramp_set$index",
            enabled = isEditable,
            textFieldValue = textFieldValue,
            focusRequester = focusRequester,
        ) { onRepsClick(index, reps) }
        // A set without a weight is shown as 0.0, reduced to at most three decimals.
        val weight = (set.weight?.value ?: 0.0).toStringReduced(3)
        // The set's own unit takes precedence, and weightUnit only fills in for sets that have no
        // weight.
        RampSetField(
            modifier = Modifier.weight(1f),
            label = "${stringResource(R.string.weight)} (${(set.weight?.unit ?: weightUnit).toLocalizedString(context)})",
            value = weight,
            isSelected = selectedKey == "ramp_weight$index",
            enabled = isEditable,
            textFieldValue = textFieldValue,
            focusRequester = focusRequester,
        ) { onWeightClick(index, weight) }
    }
}

/**
 * The per-set editor of a timed exercise: one duration field a set, keyed "ramp_duration<index>"
 * in [selectedKey].
 */
@Composable
fun SL_TextField_RampSets_Duration(
    exercise: Exercise,
    highlightedSetIndex: Int?,
    selectedKey: String,
    textFieldValue: TextFieldValue?,
    focusRequester: FocusRequester,
    onDurationClick: (Int, String) -> Unit,
    onSetsRepsClick: () -> Unit,
    onAddSet: () -> Unit,
    onRemoveSet: (Int) -> Unit,
    onSetLongClick: (Int) -> Unit,
) {
    // Timed exercises have no Madcow or editable restriction, so their rows can always be added
    // and removed, subject to the single-set rule in RampSetsColumn.
    RampSetsColumn(
        sets = exercise.sets.orEmpty(),
        canChangeSets = true,
        highlightedSetIndex = highlightedSetIndex,
        onSetsRepsClick = onSetsRepsClick,
        onAddSet = onAddSet,
        onRemoveSet = onRemoveSet,
        onSetLongClick = onSetLongClick,
    ) { index, set ->
        val duration = set.target.toString()
        // Always enabled, unlike the weight editor's fields, which follow isEditable.
        RampSetField(
            modifier = Modifier.weight(1f),
            label = stringResource(R.string.duration),
            value = duration,
            isSelected = selectedKey == "ramp_duration$index",
            enabled = true,
            textFieldValue = textFieldValue,
            focusRequester = focusRequester,
        ) { onDurationClick(index, duration) }
    }
}

// Rows of sets (a long press on a row calls onSetLongClick), then the add-set and sets/reps buttons.
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RampSetsColumn(
    sets: List<Exercise.Set>,
    canChangeSets: Boolean,
    highlightedSetIndex: Int?,
    onSetsRepsClick: () -> Unit,
    onAddSet: () -> Unit,
    onRemoveSet: (Int) -> Unit,
    onSetLongClick: (Int) -> Unit,
    fields: @Composable androidx.compose.foundation.layout.RowScope.(Int, Exercise.Set) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // The list position is the index used for the row label, the selection keys and every
        // callback.
        sets.forEachIndexed { index, set ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickable(onLongClick = { onSetLongClick(index) }, onClick = {}),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The set to be done next is written in the primary colour.
                Text(
                    text = "${index + 1}",
                    modifier = Modifier.padding(end = 8.dp),
                    color = if (index == highlightedSetIndex) MaterialTheme.colors.primary
                    else MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                )
                // Called inside the Row's RowScope, so the caller's fields can use weight.
                fields(index, set)
                // With one set no remove button is drawn, so the list cannot be emptied from here;
                // for example, three sets show three buttons and one set shows none.
                if (canChangeSets && sets.size > 1) {
                    IconButton(onClick = { onRemoveSet(index) }) {
                        Icon(painterResource(R.drawable.icon_remove), contentDescription = stringResource(R.string.remove_set))
                    }
                }
            }
        }
        // With SpaceBetween, the add button sits at the start and sets/reps at the end; when add
        // is hidden, sets/reps alone moves to the start.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            if (canChangeSets) {
                TextButton(onClick = onAddSet) { Text(stringResource(R.string.add_set)) }
            }
            // Shown even when sets cannot be changed.
            TextButton(onClick = onSetsRepsClick) { Text(stringResource(R.string.sets_reps)) }
        }
    }
}

// One value of a set row; the field being edited shows the typed text and takes the focus requester.
@Composable
private fun RampSetField(
    modifier: Modifier,
    label: String,
    value: String,
    isSelected: Boolean,
    enabled: Boolean,
    textFieldValue: TextFieldValue?,
    focusRequester: FocusRequester,
    onClick: (String) -> Unit,
) {
    // Only the selected field attaches the shared FocusRequester and becomes focusable, so the
    // requester is never bound to more than one field at a time.
    SL_TextField_EditExercise(
        modifier = if (isSelected) modifier.focusRequester(focusRequester).focusable() else modifier,
        label = label,
        value = value,
        suffix = "",
        enabled = enabled,
        textFieldValue = textFieldValue,
        textAlign = TextAlign.Center,
        isSelected = isSelected,
        onClick = onClick,
    )
}
