/*
 * Captures one color and hands it, with each DrawScope received, to drawCircleFill.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.ui.graphics.drawscope.DrawScope

class LogWorkoutExerciseCircleLambda5(private val color: Long) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) = drawCircleFill(color, scope)
}
