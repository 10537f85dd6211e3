/*
 * Binds a fragment and a state holder into a no-argument function that calls
 * ProgramsFragmentOnCreateViewLambdas.lambda17 with both.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentOnCreateViewLambda17(
    private val fragment: ProgramsFragment,
    private val state: MutableState<*>
) : () -> Unit {
    override fun invoke() = ProgramsFragmentOnCreateViewLambdas.lambda17(
        fragment, state
    )
}
