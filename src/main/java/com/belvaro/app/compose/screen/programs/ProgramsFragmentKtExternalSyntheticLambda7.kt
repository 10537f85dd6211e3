/*
 * A two-argument callback that holds two ints and two functions. It forwards all of them with the
 * given Composer and Int to AddRemoveFabs$lambda$12.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.Composer

class ProgramsFragmentKtExternalSyntheticLambda7(
    @JvmField val i: Int,
    @JvmField val function: Function1<*, *>,
    @JvmField val function1: Function0<*>,
    @JvmField val i1: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The held int i goes first and i1 goes after the functions; the casts throw on wrong argument
     * types.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return ProgramsFragmentKt.`AddRemoveFabs$lambda$12`(i, function, function1, i1, o as Composer, o1 as Int)
    }
}
