/*
 * Composable-shaped (Composer, Int) lambda capturing a modifier, one exercise set, first and last
 * flags, two callbacks and two Int flags, all forwarded in constructor order to logWorkoutSetItem.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.belvaro.lib.core.temp.data.model.workout.Exercise

class LogWorkoutExerciseCircleLambda7(
    private val modifier: Modifier,
    private val set: Exercise.Set,
    private val isFirst: Boolean,
    private val isLast: Boolean,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) = logWorkoutSetItem(modifier, set, isFirst, isLast, onFirst, onSecond, changed, defaults, composer, force)
}
