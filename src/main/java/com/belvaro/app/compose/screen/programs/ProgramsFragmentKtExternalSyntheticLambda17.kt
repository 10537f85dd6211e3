/*
 * A two-argument callback that holds a ProgramsViewModel, a list, a function and an int. It
 * forwards them with the given Composer and Int to ProgramSettingsDialog$lambda$85.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.Composer

class ProgramsFragmentKtExternalSyntheticLambda17(
    @JvmField val model: ProgramsViewModel,
    @JvmField val list: List<*>,
    @JvmField val function: Function0<*>,
    @JvmField val i: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument must be a Composer and the second an Int, or the casts throw.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return ProgramsFragmentKt.`ProgramSettingsDialog$lambda$85`(model, list, function, i, o as Composer, o1 as Int)
    }
}
