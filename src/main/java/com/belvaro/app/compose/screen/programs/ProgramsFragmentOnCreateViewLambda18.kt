/*
 * Binds a state holder into a no-argument function that forwards it to
 * ProgramsFragmentOnCreateViewLambdas.lambda18.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentOnCreateViewLambda18(
    private val state: MutableState<*>
) : () -> Unit {
    override fun invoke() = ProgramsFragmentOnCreateViewLambdas.lambda18(
        state
    )
}
