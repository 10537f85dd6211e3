/*
 * Turns the sets field's one-argument callback into a state update: each value is passed with the
 * held state to setEnteredSets.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState

class ProgramsFragmentKtChangeTimedExerciseSetsDialog2ExternalSyntheticLambda0(
    @JvmField val state: MutableState<Int>
) : Function1<Any?, Any?> {

    /**
     * Any argument that is not an Int makes the cast throw.
     */
    override fun invoke(o: Any?): Any? {
        return ProgramsFragmentKtChangeTimedExerciseSetsDialog2.setEnteredSets(state, o as Int)
    }
}
