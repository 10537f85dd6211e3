/*
 * Maps a list index to a key by applying the key function to the item at that index.
 */
package com.belvaro.compose.screen.edit_workout

class EditWorkoutItemsKey(
    private val key: (Any?) -> Any?,
    private val items: kotlin.collections.List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
