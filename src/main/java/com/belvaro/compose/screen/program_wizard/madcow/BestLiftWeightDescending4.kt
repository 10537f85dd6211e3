/*
 * Compares exercise params so greater best lift weights sort first.
 */
package com.belvaro.compose.screen.program_wizard.madcow

import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams

class BestLiftWeightDescending4 : Comparator<ExerciseGeneratorParams> {
    /**
     * Reversed argument order makes first=100, second=80 yield negative, keeping the heavier lift
     * ahead.
     */
    override fun compare(first: ExerciseGeneratorParams, second: ExerciseGeneratorParams): Int = compareValues(second.bestLiftWeight.value, first.bestLiftWeight.value)
}
