/*
 * A zero-argument callback that holds a function and a state and passes both to a
 * ProgramsFragmentKt function on every call.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentKtExternalSyntheticLambda0(
    @JvmField val function: Function1<*, *>,
    @JvmField val state: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        return ProgramsFragmentKt.`ProgramsFragmentRoot$lambda$1$lambda$0`(function, state)
    }
}
