/*
 * Holds one zero-argument function and passes it to NewExerciseDialog$lambda$78 on each call,
 * returning that call's result.
 */
package com.belvaro.app.compose.screen.programs

class ProgramsFragmentKtExternalSyntheticLambda15(
    @JvmField val function: Function0<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        return ProgramsFragmentKt.`NewExerciseDialog$lambda$78`(function)
    }
}
