/*
 * A two-argument callback that holds two functions and an int. It forwards them with the given
 * Composer and Int to LoadingProgramsDialog$lambda$67.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.Composer

class ProgramsFragmentKtExternalSyntheticLambda10(
    @JvmField val function: Function0<*>,
    @JvmField val function1: Function0<*>,
    @JvmField val i: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Any argument of another type makes the cast throw.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return ProgramsFragmentKt.`LoadingProgramsDialog$lambda$67`(function, function1, i, o as Composer, o1 as Int)
    }
}
