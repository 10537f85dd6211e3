/*
 * Orders ExerciseGeneratorParams items by bestLiftWeight value, heaviest first.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import com.belvaro.core2.api.program_generator.ExerciseGeneratorParams

class ProgramWizardBelvaroViewModelGroupPerMovementSortedByDescending1<T> : Comparator<T> {
    /**
     * Comparing b against a reverses the natural order, and any element of another type fails the
     * cast at runtime.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as ExerciseGeneratorParams).bestLiftWeight.value, (a as ExerciseGeneratorParams).bestLiftWeight.value)
}
