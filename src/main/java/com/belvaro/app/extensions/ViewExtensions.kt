/*
 * Iterates a ViewGroup's children in index order, re-reading childCount on every hasNext call.
 */
package com.belvaro.app.extensions

import android.view.View
import android.view.ViewGroup

fun ViewGroup.childIterator() = object : Iterator<View> {

    private var index = -1

    override fun hasNext(): Boolean {
        return index < childCount - 1
    }

    override fun next(): View {
        return getChildAt(++index)
    }
}
