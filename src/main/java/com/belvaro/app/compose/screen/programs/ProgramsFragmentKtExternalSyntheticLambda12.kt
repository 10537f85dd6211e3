/*
 * A zero-argument callback that holds a function and a state and passes both to a
 * SetProgramDaysDialog helper each time it is invoked.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentKtExternalSyntheticLambda12(
    @JvmField val function: Function1<*, *>,
    @JvmField val state: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        return ProgramsFragmentKt.`SetProgramDaysDialog$lambda$94$lambda$93$lambda$92`(function, state)
    }
}
