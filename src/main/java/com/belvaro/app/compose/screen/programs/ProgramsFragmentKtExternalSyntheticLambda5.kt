/*
 * A two-argument callback that holds two zero-argument functions and an int. It forwards them with
 * the given Composer and Int to ProgramDeletedDialog$lambda$35.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.Composer

class ProgramsFragmentKtExternalSyntheticLambda5(
    @JvmField val function: Function0<*>,
    @JvmField val function1: Function0<*>,
    @JvmField val i: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Any argument of another type makes the cast throw.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return ProgramsFragmentKt.`ProgramDeletedDialog$lambda$35`(function, function1, i, o as Composer, o1 as Int)
    }
}
