/*
 * Renders the add-set control as a lazy list item from a click callback, an exercise and a shared
 * width state; reading singleCellWidthDp.value during composition makes this cell recompose at the
 * new width whenever another composable writes that state.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.belvaro.lib.core.temp.data.model.workout.Exercise

// Trailing "add set" cell of the horizontal exercise scroller, sized to one set cell.
internal class LogWorkoutExerciseCircleAddSetItem(
    private val onAddSetClick: (Exercise) -> Unit,
    private val exercise: Exercise,
    private val singleCellWidthDp: MutableState<Dp>,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        LogWorkoutExerciseCircle_AddSet(
            modifier = Modifier
                .width(singleCellWidthDp.value),
            onClick = remember(onAddSetClick, exercise) { { onAddSetClick(exercise) } },
        )
    }
}
