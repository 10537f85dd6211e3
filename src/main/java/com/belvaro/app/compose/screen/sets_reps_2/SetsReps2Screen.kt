/*
 * Reads the scheme, the reps and the theme from the view model's flows as Compose state, so the
 * screen redraws whenever the view model emits. reps holds one entry per set. The straight editor
 * shows its size and its first entry, and the per-set editor shows every entry. Every control
 * calls a view model method, and the screen keeps no editing state of its own. The toolbar arrow
 * and every scheme change clear focus before acting.
 */
package com.belvaro.app.compose.screen.sets_reps_2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.belvaro.app.R
import com.belvaro.app.compose.branding.SLSystemUiThemeEffect
import com.belvaro.app.compose.screen.sets_reps_2.view.SetReps2BackoffPickerView
import com.belvaro.app.compose.screen.sets_reps_2.view.SetReps2SetIntervalPickerView
import com.belvaro.app.compose.screen.sets_reps_2.view.SetReps2StraightSetsEditorView
import com.belvaro.app.compose.screen.sets_reps_2.view.SetsReps2SchemePickerView
import com.belvaro.app.compose.ui.SLOutlinedIntegerNumberTextField
import com.belvaro.app.compose.ui.SLToolbar

/**
 * The sets and reps editor. Straight, ramp and back-off schemes are edited as a number of sets
 * and one rep count (ramp adds the set interval, back-off the back-off percentage); the other
 * schemes list every set with its own reps. Below them the scheme is picked. Every change goes to
 * the view model, which reports the updated exercise as the screen's result.
 */
@Composable
fun v2_SetsRepsScreen(
    viewModel: SetsReps2ViewModel,
    onPopBackStack: () -> Unit,
) {
    // collectAsState starts from each flow's current value and redraws on every new emission.
    val scheme by viewModel.setRepSchemeTypeFlow.collectAsState()
    val reps by viewModel.repsFlow.collectAsState()
    val theme by viewModel.theme.collectAsState()
    val focusManager = LocalFocusManager.current

    // Applies the theme to the system bars, and applies it again whenever the theme emits.
    SLSystemUiThemeEffect(rememberSystemUiController(), theme)

    // safeDrawingPadding keeps the content clear of the system bars, display cutouts and the
    // keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .safeDrawingPadding(),
    ) {
        // Focus is cleared before popping, so no text field is still focused when the screen goes
        // away.
        SLToolbar(
            title = stringResource(R.string.sets_reps),
            isBackEnabled = true,
            onBackPressed = {
                focusManager.clearFocus()
                onPopBackStack()
            },
        )

        // Padding comes before verticalScroll here, so it stays fixed around the scrolling area
        // instead of scrolling with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The straight-set editors read the first set's reps, so they are shown only while
            // there is at least one set.
            when (scheme) {
                // These three schemes share the one-count editor and differ only in the extra
                // picker shown below it.
                SetsReps2ViewModel.SetRepSchemeType.STRAIGHT,
                SetsReps2ViewModel.SetRepSchemeType.RAMP,
                SetsReps2ViewModel.SetRepSchemeType.BACKOFF -> if (reps.isNotEmpty()) {
                    // For example, reps [5, 5, 5] shows 3 sets of 5. Only the first entry is read,
                    // so if the entries differ, the editor shows the first one.
                    SetReps2StraightSetsEditorView(
                        modifier = Modifier.fillMaxWidth(),
                        sets = reps.size,
                        reps = reps.first(),
                        onSetIncrement = { viewModel.onSetsIncrement() },
                        onSetDecrement = { viewModel.onSetsDecrement() },
                        onRepIncrement = { viewModel.onRepsIncrement() },
                        onRepDecrement = { viewModel.onRepsDecrement() },
                    )
                    // The ramp interval is collected only inside this branch, so that flow is
                    // observed only while RAMP is selected.
                    if (scheme == SetsReps2ViewModel.SetRepSchemeType.RAMP) {
                        SetReps2SetIntervalPickerView(
                            modifier = Modifier.fillMaxWidth(),
                            setInterval = viewModel.rampSetIncrementFlow.collectAsState().value,
                            onSetIntervalChange = viewModel::onRampSetIncrementChange,
                        )
                    }
                    if (scheme == SetsReps2ViewModel.SetRepSchemeType.BACKOFF) {
                        // Likewise, the back-off percentage is observed only while BACKOFF is
                        // selected. Changes go to onRampSetBackoffPercentageChange.
                        SetReps2BackoffPickerView(
                            modifier = Modifier.fillMaxWidth(),
                            backOff = viewModel.backoffPercentageFlow.collectAsState().value,
                            onBackOffChange = viewModel::onRampSetBackoffPercentageChange,
                        )
                    }
                }

                else -> SetsRepsPerSetEditor(
                    reps = reps,
                    onRepsChanged = viewModel::onRepsChanged,
                    onDuplicateSetPressed = viewModel::onDuplicateSetPressed,
                    onRemoveSetPressed = viewModel::onRemoveSetPressed,
                    onAddSetPressed = viewModel::onAddSetPressed,
                )
            }

            // Switching schemes ends any edit in progress first, so no field keeps the focus of a
            // layout that is going away.
            SetsReps2SchemePickerView(
                modifier = Modifier.fillMaxWidth(),
                selectedSchemeType = scheme,
                onSchemeSelected = {
                    focusManager.clearFocus()
                    viewModel.onSchemeTypeChanged(it)
                },
            )
        }
    }
}

/**
 * One row per set: its number, its reps, and buttons to duplicate or remove it; then a row to add
 * a set. The view model keeps at least one set and reps between 1 and 99.
 */
@Composable
private fun SetsRepsPerSetEditor(
    reps: List<Int>,
    onRepsChanged: (Int, Int) -> Unit,
    onDuplicateSetPressed: (Int) -> Unit,
    onRemoveSetPressed: (Int) -> Unit,
    onAddSetPressed: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The index passed to every callback is the set's position in reps. For example, the row
        // labelled "2" sends index 1.
        reps.forEachIndexed { index, setReps ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "${index + 1}",
                    modifier = Modifier.width(24.dp),
                    color = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.body1,
                )
                // requestFocus is false so a new row does not take focus by itself. ImeAction.Next
                // moves the keyboard on to the next field.
                SLOutlinedIntegerNumberTextField(
                    modifier = Modifier.weight(1f),
                    value = setReps,
                    requestFocus = false,
                    label = stringResource(R.string.reps),
                    isError = false,
                    imeAction = ImeAction.Next,
                    onValueChange = { onRepsChanged(index, it) },
                )
                // Duplicates this set, passing its index to the view model.
                Icon(
                    painter = painterResource(R.drawable.icon_add),
                    contentDescription = stringResource(R.string.duplicate),
                    modifier = Modifier.clickable { onDuplicateSetPressed(index) },
                    tint = MaterialTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                )
                // When only one set is left, the remove icon is both disabled and dimmed. For
                // example, with reps [8] it cannot be tapped.
                Icon(
                    painter = painterResource(R.drawable.icon_remove),
                    contentDescription = stringResource(R.string.remove_set),
                    modifier = Modifier.clickable(enabled = reps.size > 1) { onRemoveSetPressed(index) },
                    tint = MaterialTheme.colors.onBackground.copy(
                        alpha = if (reps.size > 1) ContentAlpha.medium else ContentAlpha.disabled
                    ),
                )
            }
        }
        // The whole full-width text, padding included, is the tap target for adding a set.
        Text(
            text = stringResource(R.string.add_set),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onAddSetPressed)
                .padding(vertical = 12.dp),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.button,
        )
    }
}
