/*
 * Forwards each LayoutCoordinates received, with the captured Density and CircleBounds holder, to
 * updateCircleBounds; the holder object is shared with its creator.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

class LogWorkoutExerciseCircleLambda1(
    private val density: Density,
    private val bounds: MutableState<CircleBounds?>,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) = updateCircleBounds(density, bounds, coordinates)
}
