/*
 * Bundles an exercise, its upcoming set and index, a scenario and a warmup flag for timer text.
 */
package com.belvaro.lib.core.internal.timer.api.util

import com.belvaro.lib.core.temp.data.model.workout.Exercise

internal data class NextSetData(
    val exercise: Exercise,
    val nextSet: Exercise.Set,
    val currentSetScenario: CurrentSetScenario,
    val nextSetIndex: Int,
    val isWarmup: Boolean = false,
)
