/*
 * Turns a per-exercise key function into an index-based one; each index must be valid for items.
 */
package com.belvaro.app.compose.screen.add_exercises

import com.belvaro.lib.core.temp.data.model.workout.Exercise

internal class ItemsKeyLambda(
    private val key: (Exercise) -> Any?,
    private val items: List<Exercise>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
