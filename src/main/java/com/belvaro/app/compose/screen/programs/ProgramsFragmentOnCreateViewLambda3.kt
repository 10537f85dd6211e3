/*
 * Binds a fragment and a state holder into a Double callback that passes both, plus the given
 * value, to lambda3.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentOnCreateViewLambda3(
    private val fragment: ProgramsFragment,
    private val state: MutableState<*>
) : (Double) -> Unit {
    override fun invoke(p1: Double) = ProgramsFragmentOnCreateViewLambdas.lambda3(
        fragment, state, p1
    )
}
