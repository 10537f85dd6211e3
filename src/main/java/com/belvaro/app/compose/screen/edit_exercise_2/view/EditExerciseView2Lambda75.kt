/*
 * Turns both view models, a set of provider and listener functions and an Int into a Function2
 * that takes a Composer and an Int and runs editExerciseView2Lambda75 with all of them.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.Composer
import com.belvaro.app.compose.screen.edit_exercise_2.EditExerciseViewModel2
import com.belvaro.app.compose.screen.edit_exercise_2.IncrementsViewModel

/**
 * Every field is fixed at construction; only the Composer and the second Int arrive with each
 * call.
 */
internal class EditExerciseView2Lambda75(
    private val `$viewModel`: EditExerciseViewModel2,
    private val `$incrementsViewModel`: IncrementsViewModel,
    private val `$booleanProvider`: () -> Boolean?,
    private val `$booleanListener`: (Boolean?) -> Unit,
    private val `$textListener`: (String?) -> Unit,
    private val `$floatProvider`: () -> Float?,
    private val `$textProvider`: () -> String?,
    private val `$secondBooleanListener`: (Boolean?) -> Unit,
    private val `$muscleGroupListener`: (MuscleGroup, String, Double?) -> Unit,
    private val `$changed`: Int,
) : Function2<Composer, Int, Any?> {
  /**
   * Captured values come first in constructor order, then p1 and p2 last.
   */
  override fun invoke(p1: Composer, p2: Int): Any? = editExerciseView2Lambda75(`$viewModel`, `$incrementsViewModel`, `$booleanProvider`, `$booleanListener`, `$textListener`, `$floatProvider`, `$textProvider`, `$secondBooleanListener`, `$muscleGroupListener`, `$changed`, p1, p2)
}
