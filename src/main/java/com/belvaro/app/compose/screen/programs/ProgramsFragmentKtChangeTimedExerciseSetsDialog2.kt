/*
 * Draws the body of a sets-entry field: a full-width integer text field labeled with the sets
 * string, starting from the initial set count, with a Done keyboard action. Each integer the field
 * reports goes to a callback that is remembered in the composition. That callback passes the value
 * and the shared state to setEnteredSets, which hands them on to a ProgramsFragmentKt function.
 */
package com.belvaro.app.compose.screen.programs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.input.ImeAction

import com.belvaro.app.R
import com.belvaro.app.compose.ui.TextFieldsKt

internal class ProgramsFragmentKtChangeTimedExerciseSetsDialog2(
    @JvmField val `$initialSets`: Int,
    @JvmField val `$enteredSets$delegate`: MutableState<Int>
) : Function2<Composer, Int, Unit> {

    companion object {
        /**
         * This is the public entry the remembered callback calls. It only forwards the same state
         * and value to the private helper.
         */
        @JvmStatic
        fun setEnteredSets(state: MutableState<Int>, i: Int): Unit {
            return applyEnteredSets(state, i)
        }

        private fun applyEnteredSets(state: MutableState<Int>, i: Int): Unit {
            ProgramsFragmentKt.`ChangeTimedExerciseSetsDialog$lambda$63`(state, i)
            return Unit
        }
    }

    override fun invoke(composer: Composer, i: Int) {
        // When the low two change bits equal 2 and the composer allows skipping, the earlier
        // output is kept and the body does not run again.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace start and trace end both run only while tracing is active, so the two checks stay
        // paired.
        if (isTraceInProgress()) {
            traceEventStart(509594748, i, -1,
                    "com.belvaro.app.compose.screen.programs.ChangeTimedExerciseSetsDialog.<anonymous> (ProgramsFragment.kt:728)")
        }
        val stringResource = StringResources_androidKt.stringResource(R.string.sets, composer, 0)
        val modifier = Modifier.fillMaxWidth()
        val imeAction = ImeAction.Done
        val i2 = `$initialSets`
        composer.startReplaceGroup(5004770)
        val mutableState = `$enteredSets$delegate`
        // The callback is built only while nothing is stored yet. Later recompositions reuse that
        // first instance, which stays bound to the state it captured then.
        var objRememberedValue = composer.rememberedValue()
        if (objRememberedValue == Composer.Empty) {
            objRememberedValue = ProgramsFragmentKtChangeTimedExerciseSetsDialog2ExternalSyntheticLambda0(mutableState)
            composer.updateRememberedValue(objRememberedValue)
        }
        val function = objRememberedValue as Function1<*, *>
        composer.endReplaceGroup()
        TextFieldsKt.SLOutlinedIntegerNumberTextField(modifier, i2, false, stringResource, false, imeAction, function, composer, 1769478, 20)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
