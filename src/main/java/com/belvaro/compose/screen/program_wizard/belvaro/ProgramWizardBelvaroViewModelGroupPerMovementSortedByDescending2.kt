/*
 * Sorts ExerciseGeneratorParams by bestLiftWeight value in descending order.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import com.belvaro.core2.api.program_generator.ExerciseGeneratorParams

class ProgramWizardBelvaroViewModelGroupPerMovementSortedByDescending2<T> : Comparator<T> {
    /**
     * Passing b before a makes larger weights sort earlier, and each element must be an
     * ExerciseGeneratorParams or the cast throws.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as ExerciseGeneratorParams).bestLiftWeight.value, (a as ExerciseGeneratorParams).bestLiftWeight.value)
}
