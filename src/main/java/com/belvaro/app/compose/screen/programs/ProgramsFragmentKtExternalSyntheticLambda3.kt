/*
 * A zero-argument callback that holds a function and a state and passes both to a nested
 * SelectSingleExerciseDialog helper on every call.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentKtExternalSyntheticLambda3(
    @JvmField val function: Function1<*, *>,
    @JvmField val state: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        return ProgramsFragmentKt.`SelectSingleExerciseDialog$lambda$41$lambda$40$lambda$39`(function, state)
    }
}
