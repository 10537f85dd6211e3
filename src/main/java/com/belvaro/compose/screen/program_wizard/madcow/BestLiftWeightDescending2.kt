/*
 * Orders exercise params by descending best lift weight value.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

class BestLiftWeightDescending2 : Comparator<ExerciseGeneratorParams> {
    /**
     * Second's weight is compared first, so heavier lifts sort earlier; equal weights return zero.
     */
    override fun compare(first: ExerciseGeneratorParams, second: ExerciseGeneratorParams): Int = compareValues(second.bestLiftWeight.value, first.bestLiftWeight.value)
}
