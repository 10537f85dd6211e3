/*
 * Binds a fragment, a pair and a state holder into an Int callback that passes all three, plus the
 * given value, to lambda5.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentOnCreateViewLambda5(
    private val fragment: ProgramsFragment,
    private val pair: Pair<*, *>,
    private val state: MutableState<*>
) : (Int) -> Unit {
    override fun invoke(p1: Int) = ProgramsFragmentOnCreateViewLambdas.lambda5(
        fragment, pair, state, p1
    )
}
