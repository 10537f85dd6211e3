/*
 * Two pickers each show a read-only text field built from string resources, and tapping it opens a
 * dropdown of ten fixed percentage steps. Choosing a step sends its value to the caller's callback
 * and closes the menu. Only the open/closed flag is kept here, so the caller must store the chosen
 * value and pass it back in.
 */
package com.belvaro.app.compose.screen.sets_reps_2.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belvaro.app.R
import com.belvaro.app.compose.ui.SLDropdownMenu
import com.belvaro.app.compose.ui3.text_field.SL_TextField_EditExercise_NonEditable

/**
 * Reports the back-off as a whole-number percentage through onBackOffChange.
 */
@Composable
fun SetReps2BackoffPickerView(
    modifier: Modifier,
    backOff: Int,
    onBackOffChange: (Int) -> Unit,
) {
    Box(
        modifier = modifier
    ) {
        // Kept with remember, so the flag survives recomposition but resets when the Box leaves
        // composition.
        var isExpanded by remember { mutableStateOf(false) }
        SL_TextField_EditExercise_NonEditable(
            label = stringResource(R.string.back_off),
            value = stringResource(R.string.x_percent, backOff.toString()),
            textAlign = TextAlign.Left,
            onClick = { isExpanded = true }
        )
        // The picked value is computed from the item's position, not its text, so the list must
        // stay in 5% steps starting at 5%. For example, the third item has index 2, giving (2 + 1)
        // * 5 = 15.
        SLDropdownMenu(
            modifier = Modifier.padding(start = 16.dp),
            false,
            menuItems = listOf("5%", "10%", "15%", "20%", "25%", "30%", "35%", "40%", "45%", "50%"),
            expanded = isExpanded,
            updateMenuExpandStatus = { isExpanded = true },
            onDismissMenuView = { isExpanded = false },
            onMenuItemClick = { onBackOffChange((it + 1) * 5); isExpanded = false },
        )
    }
}

/**
 * Works like the back-off picker but reports the percentage as a Double.
 */
@Composable
fun SetReps2SetIntervalPickerView(
    modifier: Modifier,
    setInterval: Double,
    onSetIntervalChange: (Double) -> Unit,
) {
    Box(
        modifier = modifier
    ) {
        var isExpanded by remember { mutableStateOf(false) }
        // Shows the Double's own text, so a value of 15.0 appears as "15.0" in the x_percent
        // format.
        SL_TextField_EditExercise_NonEditable(
            label = stringResource(R.string.set_interval),
            value = stringResource(R.string.x_percent, setInterval.toString()),
            textAlign = TextAlign.Left,
            onClick = { isExpanded = true }
        )
        // The same index arithmetic, done in Double: index 3 gives (3 + 1) * 5.0 = 20.0.
        SLDropdownMenu(
            modifier = Modifier.padding(start = 16.dp),
            false,
            menuItems = listOf("5%", "10%", "15%", "20%", "25%", "30%", "35%", "40%", "45%", "50%"),
            expanded = isExpanded,
            updateMenuExpandStatus = { isExpanded = true },
            onDismissMenuView = { isExpanded = false },
            onMenuItemClick = { onSetIntervalChange((it + 1) * 5.0); isExpanded = false },
        )
    }
}
