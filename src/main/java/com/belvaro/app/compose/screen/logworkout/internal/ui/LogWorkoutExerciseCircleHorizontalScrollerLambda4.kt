/*
 * Captures the swipe items, the pro status, six callbacks, an exercise, its index and a
 * draggable-state holder, then takes an Int position on each call and forwards everything to
 * horizontalScrollerItem.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class LogWorkoutExerciseCircleHorizontalScrollerLambda4(
    private val items: List<SwipeAction>,
    private val proStatus: LogWorkoutViewModel.ProStatus,
    private val onFirst: () -> Unit,
    private val onSecond: (SwipeAction.Type, Exercise.Set) -> Unit,
    private val exercise: Exercise,
    private val index: Int,
    private val onThird: (SwipeAction.Type, Exercise.Set) -> Unit,
    private val onFourth: (SwipeAction.Type, Exercise.Set) -> Unit,
    private val onFifth: (SwipeAction.Type, Exercise.Set) -> Unit,
    private val onSixth: (SwipeAction.Type, Exercise.Set) -> Unit,
    private val state: MutableState<DraggableState>,
) : Function1<Int, Unit> {
    /**
     * Arguments keep constructor order with the per-call position appended last; since onSecond
     * through onSixth share one function type, swapping any of them here still compiles but wires
     * the wrong handler.
     */
    override fun invoke(position: Int) = horizontalScrollerItem(items, proStatus, onFirst, onSecond, exercise, index, onThird, onFourth, onFifth, onSixth, state, position)
}
