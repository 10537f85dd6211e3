/*
 * Turns a per-exercise content-type function into an index-based one by looking up the exercise at
 * each index in items.
 */
package com.belvaro.app.compose.screen.add_exercises

import com.belvaro.lib.core.temp.data.model.workout.Exercise

internal class ItemsContentTypeLambda(
    private val contentType: (Exercise) -> Any?,
    private val items: List<Exercise>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
