/*
 * Wraps a float callback as a function object that sends each value, with the captured weight
 * state and listener, to handleFloat2.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.runtime.MutableFloatState

internal class AskSquatFloatLambda2(
    private val weight: MutableFloatState,
    private val onValueChange: Function1<in Float, Unit>
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        handleFloat2(weight, onValueChange, value)
    }
}
