/*
 * Lets a LiveData deliver at most one value to an observer, then stop observing.
 */
package com.belvaro.lib.core.temp.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // Only the wrapper is registered, so the wrapper is what gets removed.
            removeObserver(this)
        }
    })
}
