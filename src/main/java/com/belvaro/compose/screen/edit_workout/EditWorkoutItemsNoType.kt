/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.belvaro.compose.screen.edit_workout

object EditWorkoutItemsNoType : (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? = null
}
