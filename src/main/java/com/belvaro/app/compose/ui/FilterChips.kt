package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.belvaro.app.compose.data.format.toLocalizedString
import com.belvaro.app.compose.screen.exercise_filters.ExerciseFilter

/**
 * Chip of an active exercise filter; tapping it hands the filter back so the caller can remove it.
 */
@Composable
fun SLDismissableExerciseFilterChip(filter: ExerciseFilter, onClick: (ExerciseFilter) -> Unit) {
    // The context is read during composition because toLocalizedString needs it to pick the
    // label's resources.
    val context = LocalContext.current

    // The lambda closes over this chip's filter, so one shared handler can tell chips apart.
    SLChipWithDeleteButton(
        text = filter.toLocalizedString(context),
        onClick = { onClick(filter) }
    )
}

/**
 * Chip of a filter that can be switched on and off. It keeps no state: the caller recomposes it
 * with the new isActive after onClick.
 */
@Composable
fun SLExerciseFilterChip(
    filter: ExerciseFilter,
    isActive: Boolean,
    onClick: (ExerciseFilter) -> Unit
) {
    val context = LocalContext.current

    SLChip(text = filter.toLocalizedString(context), isSelected = isActive) {
        onClick(filter)
    }
}
