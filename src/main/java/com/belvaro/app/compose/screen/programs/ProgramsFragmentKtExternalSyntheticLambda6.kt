/*
 * A zero-argument callback that holds a function and a state and passes both to
 * SelectSingleExerciseDialog$lambda$47$lambda$46 each time it is invoked.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentKtExternalSyntheticLambda6(
    @JvmField val function: Function1<*, *>,
    @JvmField val state: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        return ProgramsFragmentKt.`SelectSingleExerciseDialog$lambda$47$lambda$46`(function, state)
    }
}
