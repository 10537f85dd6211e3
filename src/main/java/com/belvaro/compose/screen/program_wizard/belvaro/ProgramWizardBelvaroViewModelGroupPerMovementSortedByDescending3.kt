/*
 * Comparator placing the ExerciseGeneratorParams with the greatest bestLiftWeight value first.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import com.belvaro.core2.api.program_generator.ExerciseGeneratorParams

class ProgramWizardBelvaroViewModelGroupPerMovementSortedByDescending3<T> : Comparator<T> {
    /**
     * The swapped arguments invert compareValues, so 100 sorts before 80, and
     * non-ExerciseGeneratorParams elements fail the cast.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as ExerciseGeneratorParams).bestLiftWeight.value, (a as ExerciseGeneratorParams).bestLiftWeight.value)
}
