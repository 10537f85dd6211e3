/*
 * Wraps a float callback as a function object that sends each incoming value, together with the
 * captured weight state and listener, to handleFloat1.
 */
package com.belvaro.app.belvaro3.activity.onboarding.screens

import androidx.compose.runtime.MutableFloatState

internal class AskSquatFloatLambda1(
    private val weight: MutableFloatState,
    private val onValueChange: Function1<in Float, Unit>
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        handleFloat1(
            weight,
            onValueChange,
            value
        )
    }
}
