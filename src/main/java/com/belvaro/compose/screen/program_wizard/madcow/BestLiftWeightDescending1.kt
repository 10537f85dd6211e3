/*
 * Sorts exercise params by best lift weight, heaviest first.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

class BestLiftWeightDescending1 : Comparator<ExerciseGeneratorParams> {
    /**
     * Swapped arguments: first 100, second 80 returns negative, ranking 100 ahead.
     */
    override fun compare(first: ExerciseGeneratorParams, second: ExerciseGeneratorParams): Int = compareValues(second.bestLiftWeight.value, first.bestLiftWeight.value)
}
