/*
 * Comparator that puts ExerciseGeneratorParams with larger bestLiftWeight.value first; it casts
 * both arguments, so every element must be that type.
 */
package com.belvaro.app.compose.screen.programwizard.api.activity.program_wizard

import com.belvaro.app.core2.api.program_generator.ExerciseGeneratorParams
import kotlin.comparisons.compareValues

class ProgramWizardViewModelGroupPerMovementSortedByDescending4<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as ExerciseGeneratorParams).bestLiftWeight.value, (a as ExerciseGeneratorParams).bestLiftWeight.value)
}
