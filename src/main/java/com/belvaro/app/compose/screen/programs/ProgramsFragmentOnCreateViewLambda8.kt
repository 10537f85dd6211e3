/*
 * Binds a state holder into a no-argument function that forwards it to
 * ProgramsFragmentOnCreateViewLambdas.lambda8.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentOnCreateViewLambda8(
    private val state: MutableState<*>
) : () -> Unit {
    override fun invoke() = ProgramsFragmentOnCreateViewLambdas.lambda8(
        state
    )
}
