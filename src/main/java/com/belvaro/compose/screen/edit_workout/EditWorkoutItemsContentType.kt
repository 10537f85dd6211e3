/*
 * Maps a list index to a content type by applying the given function to the item at that index; an
 * out-of-range index throws.
 */
package com.belvaro.compose.screen.edit_workout

class EditWorkoutItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: kotlin.collections.List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
