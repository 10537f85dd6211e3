/*
 * Comparator that orders ExerciseGeneratorParams by bestLiftWeight.value, heaviest first, by
 * swapping its arguments: with 100 and 80, 100 sorts first.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import kotlin.comparisons.compareValues

class ProgramWizardViewModelGroupPerMovementSortedByDescending1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as ExerciseGeneratorParams).bestLiftWeight.value, (a as ExerciseGeneratorParams).bestLiftWeight.value)
}
