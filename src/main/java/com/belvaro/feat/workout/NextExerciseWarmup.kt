/*
 * After a one-second wait, opens the warmup for the exercise at nextExerciseIndex, if that index
 * exists.
 */
package com.belvaro.feat.workout

import com.belvaro.lib.core.temp.data.model.workout.Exercise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun WorkoutViewModel.switchToNextWarmup(
    scope: CoroutineScope,
    exercises: List<Exercise>,
    nextExerciseIndex: Int
) {
    delay(1_000)
    // If the scope was cancelled during the wait, nothing is opened.
    if (!scope.isActive) {
        return
    }
    
    val exerciseId = exercises.getOrNull(nextExerciseIndex)?.id ?: return
    navigation?.switchToWarmup(exerciseId)
}
