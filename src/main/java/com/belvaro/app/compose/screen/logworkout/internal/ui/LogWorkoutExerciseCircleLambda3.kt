/*
 * Has the (Composer, Int) shape of a composable lambda and forwards an exercise, eight callbacks,
 * the pro flag and status, and three captured Int flags to logWorkoutExerciseRow.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.Composer
import com.belvaro.app.compose.screen.logworkout.api.activity.LogWorkoutViewModel
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class LogWorkoutExerciseCircleLambda3(
    private val exercise: Exercise,
    private val onFirst: (Exercise, Exercise.Set) -> Unit,
    private val onSecond: (Int) -> Unit,
    private val isPro: Boolean,
    private val onThird: (Exercise, Exercise.Set) -> Unit,
    private val onFourth: (Exercise, Exercise.Set) -> Unit,
    private val onFifth: (Exercise, Exercise.Set) -> Unit,
    private val onSixth: (Exercise, Exercise.Set) -> Unit,
    private val onSeventh: (Exercise, Exercise.Set) -> Unit,
    private val proStatus: LogWorkoutViewModel.ProStatus,
    private val onEighth: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The per-call composer and force follow changed, changed1 and defaults; six callbacks share
     * the (Exercise, Exercise.Set) type, so their order here is not checked by the compiler.
     */
    override fun invoke(composer: Composer, force: Int) = logWorkoutExerciseRow(exercise, onFirst, onSecond, isPro, onThird, onFourth, onFifth, onSixth, onSeventh, proStatus, onEighth, changed, changed1, defaults, composer, force)
}
