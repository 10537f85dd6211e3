/*
 * Captures two colors, a fill flag and a progress State (the holder, not its value), forwarding
 * them with each DrawScope received to drawCircleRing.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope

class LogWorkoutExerciseCircleLambda0(
    private val color: Long,
    private val filled: Boolean,
    private val borderColor: Long,
    private val progress: State<Float>,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) = drawCircleRing(color, filled, borderColor, progress, scope)
}
