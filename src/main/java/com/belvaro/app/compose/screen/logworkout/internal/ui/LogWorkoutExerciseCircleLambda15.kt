/*
 * Has the (Composer, Int) shape of a composable lambda and forwards the captured modifier, click
 * callback and changed flags to logWorkoutExerciseCircleBody.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class LogWorkoutExerciseCircleLambda15(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) =
        logWorkoutExerciseCircleBody(modifier, onClick, changed, composer, force)
}
