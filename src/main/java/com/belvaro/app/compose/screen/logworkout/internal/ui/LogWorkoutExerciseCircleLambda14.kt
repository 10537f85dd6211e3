/*
 * Captures one color and hands it, with each DrawScope received, to drawCircleStroke.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.ui.graphics.drawscope.DrawScope

class LogWorkoutExerciseCircleLambda14(private val color: Long) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) = drawCircleStroke(color, scope)
}
