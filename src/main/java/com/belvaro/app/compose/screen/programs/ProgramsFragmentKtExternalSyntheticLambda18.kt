/*
 * A zero-argument callback that holds a function and a state and passes both to a nested
 * NewExerciseDialog helper each time it is invoked.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentKtExternalSyntheticLambda18(
    @JvmField val function: Function1<*, *>,
    @JvmField val state: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        return ProgramsFragmentKt.`NewExerciseDialog$lambda$75$lambda$71$lambda$70$lambda$69`(function, state)
    }
}
