/*
 * Descending comparator over ExerciseGeneratorParams, keyed on bestLiftWeight value.
 */
package com.belvaro.compose.screen.program_wizard.belvaro

import com.belvaro.core2.api.program_generator.ExerciseGeneratorParams

class ProgramWizardBelvaroViewModelGroupPerMovementSortedByDescending4<T> : Comparator<T> {
     /**
      * Because b is passed first, a heavier lift yields a negative result and sorts ahead, and
      * elements of other types throw on the cast.
      */
     override fun compare(a: T, b: T): Int = compareValues((b as ExerciseGeneratorParams).bestLiftWeight.value, (a as ExerciseGeneratorParams).bestLiftWeight.value)
}
