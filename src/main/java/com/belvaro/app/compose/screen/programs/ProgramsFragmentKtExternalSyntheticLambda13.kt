/*
 * A two-argument callback that holds a string, two functions and an int. It forwards them with the
 * given Composer and Int to SetProgramDaysDialog$lambda$95.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.Composer

class ProgramsFragmentKtExternalSyntheticLambda13(
    @JvmField val s: String,
    @JvmField val function: Function1<*, *>,
    @JvmField val function1: Function0<*>,
    @JvmField val i: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The casts throw if the arguments are not a Composer and an Int.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return ProgramsFragmentKt.`SetProgramDaysDialog$lambda$95`(s, function, function1, i, o as Composer, o1 as Int)
    }
}
