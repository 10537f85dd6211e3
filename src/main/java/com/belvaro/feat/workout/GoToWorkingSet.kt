/*
 * Waits half a second, then opens the exercise's working sets.
 */
package com.belvaro.feat.workout

import kotlinx.coroutines.delay

suspend fun WorkoutViewModel.goToWorkingSetAfterDelay(exerciseId: String) {
    delay(500)
    navigation?.switchToWorkingSets(exerciseId)
}
