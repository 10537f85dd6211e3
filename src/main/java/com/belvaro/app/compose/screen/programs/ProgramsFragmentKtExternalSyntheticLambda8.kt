/*
 * A zero-argument callback that holds a function and a state and passes both to a nested
 * SelectProgramSuggestedExercisesDialog helper on every call.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentKtExternalSyntheticLambda8(
    @JvmField val function: Function1<*, *>,
    @JvmField val state: MutableState<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        return ProgramsFragmentKt.`SelectProgramSuggestedExercisesDialog$lambda$54$lambda$53$lambda$52`(function, state)
    }
}
