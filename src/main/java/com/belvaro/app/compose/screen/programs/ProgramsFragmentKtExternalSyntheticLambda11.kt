/*
 * A two-argument callback that holds a one-argument function, a zero-argument function and an int.
 * It forwards them with the Composer and Int to RenameProgramDialog$lambda$85.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.Composer

class ProgramsFragmentKtExternalSyntheticLambda11(
    @JvmField val function: Function1<*, *>,
    @JvmField val function1: Function0<*>,
    @JvmField val i: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        return ProgramsFragmentKt.`RenameProgramDialog$lambda$85`(function, function1, i, o as Composer, o1 as Int)
    }
}
