/*
 * Packs a Long callback, a ProgramDefinition, a Weight.Unit and a Long state into a no-argument
 * function that forwards all four to commitWeightValue.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.MutableState
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

internal class DialogsLambda3(
    private val onValueChange: (Long?) -> Unit,
    private val definition: ProgramDefinition,
    private val unit: Weight.Unit,
    private val state: MutableState<Long>,
) : Function0<Unit> {
    override fun invoke() {
        return commitWeightValue(onValueChange, definition, unit, state)
    }
}
