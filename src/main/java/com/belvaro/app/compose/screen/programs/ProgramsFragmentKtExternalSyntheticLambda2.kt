/*
 * A zero-argument callback that holds a function and a state and passes both to a nested
 * ProgramsFabs helper each time it is invoked.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentKtExternalSyntheticLambda2(
    @JvmField val function: Function1<*, *>,
    @JvmField val state: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        return ProgramsFragmentKt.`ProgramsFabs$lambda$7$lambda$6$lambda$5`(function, state)
    }
}
