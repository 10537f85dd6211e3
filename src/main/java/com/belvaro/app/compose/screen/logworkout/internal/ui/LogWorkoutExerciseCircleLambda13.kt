/*
 * Has the (Composer, Int) shape of a composable lambda and forwards the captured modifier, click
 * callback and changed flags to logWorkoutExerciseCircleContent.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class LogWorkoutExerciseCircleLambda13(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) =
        logWorkoutExerciseCircleContent(modifier, onClick, changed, composer, force)
}
