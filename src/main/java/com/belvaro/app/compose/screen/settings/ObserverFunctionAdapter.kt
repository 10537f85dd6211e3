/*
 * Wraps a one-argument function as a LiveData Observer that calls it on each change and discards
 * its result.
 */
package com.belvaro.app.compose.screen.settings

import androidx.lifecycle.Observer

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to the Observer interface.
 */
internal class ObserverFunctionAdapter(private val function: Function1<Any?, Any?>) :
    Observer<Any?>,
    FunctionAdapter {
    override val functionDelegate: Function1<Any?, Any?>
        get() = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two adapters are equal when they wrap equal functions, and hashCode follows the wrapped
     * function to match; anything that is not a FunctionAdapter Observer is never equal.
     */
    override fun equals(other: Any?) = functionDelegate == (other as? Observer<*>)?.let {
        (it as? FunctionAdapter)?.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()
}
