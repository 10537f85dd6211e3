/*
 * Captures the inputs of weightDialogRestart and replays them, followed by the invoking Composer
 * and Int, each time the function is called.
 */
package com.belvaro.app.compose.ui

import androidx.compose.runtime.Composer
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.workout.ProgramDefinition

internal class DialogsLambda4(
    private val unit: Weight.Unit,
    private val definition: ProgramDefinition,
    private val number: Long,
    private val onValueChange: (Long?) -> Unit,
    private val onDismiss: () -> Unit,
    private val count: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The Long field goes before the callbacks and the Int field after them, in the order the
        // callee takes them.
        weightDialogRestart(unit, definition, number, onValueChange, onDismiss, count, p1, p2)
    }
}
