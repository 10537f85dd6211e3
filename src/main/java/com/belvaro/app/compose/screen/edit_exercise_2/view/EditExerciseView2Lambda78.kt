/*
 * Captures four MutableState holders and takes a nullable Int plus a String per call, forwarding
 * the states first and then both arguments to editExerciseView2Lambda78.
 */
package com.belvaro.app.compose.screen.edit_exercise_2.view

import androidx.compose.runtime.MutableState

internal class EditExerciseView2Lambda78(
    private val `$cueNotesState`: MutableState<String>,
    private val `$machineState`: MutableState<String>,
    private val `$equipmentGroupId$delegate`: MutableState<Int?>,
    private val `$trainingNotesState$delegate`: MutableState<String>,
) : Function2<Int?, String, Any?> {
  override fun invoke(p1: Int?, p2: String): Any? = editExerciseView2Lambda78(`$cueNotesState`, `$machineState`, `$equipmentGroupId$delegate`, `$trainingNotesState$delegate`, p1, p2)
}
