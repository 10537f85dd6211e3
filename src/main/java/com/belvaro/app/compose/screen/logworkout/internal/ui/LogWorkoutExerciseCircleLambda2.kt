/*
 * Acts as a LazyListScope block: for each scope it receives, it forwards an exercise, the pro flag
 * and status, eight callbacks and three MutableState holders to logWorkoutExerciseList.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class LogWorkoutExerciseCircleLambda2(
    private val exercise: Exercise,
    private val isPro: Boolean,
    private val onFirst: (Exercise, Exercise.Set) -> Unit,
    private val proStatus: LogWorkoutViewModel.ProStatus,
    private val onSecond: () -> Unit,
    private val onThird: (Exercise, Exercise.Set) -> Unit,
    private val onFourth: (Exercise, Exercise.Set) -> Unit,
    private val onFifth: (Exercise, Exercise.Set) -> Unit,
    private val onSixth: (Exercise, Exercise.Set) -> Unit,
    private val onSeventh: (Exercise, Exercise.Set) -> Unit,
    private val stateA: MutableState<Int?>,
    private val stateB: MutableState<Int?>,
    private val stateC: MutableState<DraggableState>,
    private val onEighth: (Int) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Captured values keep constructor order and the scope goes last; six callbacks share the
     * (Exercise, Exercise.Set) type, so a mix-up in their order compiles but calls the wrong
     * handler.
     */
    override fun invoke(scope: LazyListScope) = logWorkoutExerciseList(exercise, isPro, onFirst, proStatus, onSecond, onThird, onFourth, onFifth, onSixth, onSeventh, stateA, stateB, stateC, onEighth, scope)
}
