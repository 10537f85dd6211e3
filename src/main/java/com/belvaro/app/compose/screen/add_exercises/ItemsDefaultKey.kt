/*
 * A key function that ignores its item and always returns null.
 */
package com.belvaro.app.compose.screen.add_exercises

internal object ItemsDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
