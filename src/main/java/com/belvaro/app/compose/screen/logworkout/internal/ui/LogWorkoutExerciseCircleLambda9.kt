/*
 * Captures one color and hands it, with each DrawScope received, to drawCircleOutline.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.ui.graphics.drawscope.DrawScope

class LogWorkoutExerciseCircleLambda9(private val color: Long) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) = drawCircleOutline(color, scope)
}
