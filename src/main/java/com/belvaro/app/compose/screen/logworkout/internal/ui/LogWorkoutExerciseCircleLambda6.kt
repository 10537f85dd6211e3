/*
 * Composable-shaped (Composer, Int) lambda that forwards only the captured modifier and changed
 * flags to logWorkoutCircleModifierFlags.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class LogWorkoutExerciseCircleLambda6(
    private val modifier: Modifier,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) = logWorkoutCircleModifierFlags(modifier, changed, composer, force)
}
