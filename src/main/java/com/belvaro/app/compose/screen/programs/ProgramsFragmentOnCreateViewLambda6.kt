/*
 * Binds a state holder into a no-argument function that forwards it to
 * ProgramsFragmentOnCreateViewLambdas.lambda6.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentOnCreateViewLambda6(
    private val state: MutableState<*>
) : () -> Unit {
    override fun invoke() = ProgramsFragmentOnCreateViewLambdas.lambda6(
        state
    )
}
