/*
 * A two-argument callback that holds a string, two functions and an int. On each call it passes
 * them, plus the given Composer and Int, to DeleteProgramDialog$lambda$69.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.Composer

class ProgramsFragmentKtExternalSyntheticLambda1(
    @JvmField val s: String,
    @JvmField val function: Function0<*>,
    @JvmField val function1: Function0<*>,
    @JvmField val i: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument must be a Composer and the second an Int, or the casts throw.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return ProgramsFragmentKt.`DeleteProgramDialog$lambda$69`(s, function, function1, i, o as Composer, o1 as Int)
    }
}
