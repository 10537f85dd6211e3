package com.belvaro.app.compose.screen.logworkout.internal.ui

import com.belvaro.lib.core.temp.data.model.workout.Exercise

// Binds an exercise to a single-argument callback.
class BoundExerciseCallback(
    val function: (Exercise) -> Unit,
    val exercise: Exercise,
) : () -> Unit {

    /**
     * Runs the stored callback with the exercise captured at construction.
     */
    override fun invoke() {
        // Implementing () -> Unit lets this object be passed wherever a no-argument callback is
        // expected.
        function(exercise)
    }
}
