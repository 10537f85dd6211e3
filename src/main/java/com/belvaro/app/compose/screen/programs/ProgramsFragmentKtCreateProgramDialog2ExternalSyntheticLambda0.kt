/*
 * Lets a one-argument callback pass each new TextFieldValue, together with both held states, to
 * onTextValueChange.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class ProgramsFragmentKtCreateProgramDialog2ExternalSyntheticLambda0(
    @JvmField val state: MutableState<*>,
    @JvmField val state1: MutableState<*>
) : Function1<Any?, Any?> {

    /**
     * Any argument that is not a TextFieldValue makes the cast throw.
     */
    override fun invoke(o: Any?): Any? {
        return ProgramsFragmentKtCreateProgramDialog2.onTextValueChange(state, state1, o as TextFieldValue)
    }
}
