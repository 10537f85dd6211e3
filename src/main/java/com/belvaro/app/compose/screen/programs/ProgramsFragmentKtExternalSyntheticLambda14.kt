/*
 * A stateless zero-argument callback: each call returns whatever
 * ProgramPickExerciseForReplaceDialog$lambda$59 returns.
 */
package com.belvaro.app.compose.screen.programs

class ProgramsFragmentKtExternalSyntheticLambda14 : Function0<Any?> {

    override fun invoke(): Any? {
        return ProgramsFragmentKt.`ProgramPickExerciseForReplaceDialog$lambda$59`()
    }
}
