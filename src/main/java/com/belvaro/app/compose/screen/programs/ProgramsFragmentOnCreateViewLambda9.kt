/*
 * Binds a fragment and a state holder into a String callback that passes both, plus the given
 * text, to lambda9.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentOnCreateViewLambda9(
    private val fragment: ProgramsFragment,
    private val state: MutableState<*>
) : (String) -> Unit {
    override fun invoke(p1: String) = ProgramsFragmentOnCreateViewLambdas.lambda9(
        fragment, state, p1
    )
}
