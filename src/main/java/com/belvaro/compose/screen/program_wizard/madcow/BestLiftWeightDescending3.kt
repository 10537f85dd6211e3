/*
 * Ranks exercise params from heaviest to lightest best lift weight.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

class BestLiftWeightDescending3 : Comparator<ExerciseGeneratorParams> {
    /**
     * Swapping arguments flips ascending order: compareValues(80, 100) is negative, so 100
     * precedes 80.
     */
    override fun compare(first: ExerciseGeneratorParams, second: ExerciseGeneratorParams): Int = compareValues(second.bestLiftWeight.value, first.bestLiftWeight.value)
}
